/*
 * Holds one company record that Moshi reads from JSON, mapping each snake_case key to a camelCase
 * property through @Json.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

/**
 * Every property is a non-null String with no default, so with Moshi's Kotlin support a missing or
 * null key makes parsing fail.
 */
data class InsuranceResponseCompanies(
    @Json(name = "external_id")
    val externalId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "inn")
    val inn: String,
    @Json(name = "kpp")
    val kpp: String,
    @Json(name = "bank_acc")
    val bankAcc: String,
    @Json(name = "corr_acc")
    val corrAcc: String,
    @Json(name = "bank")
    val bank: String,
    @Json(name = "bik")
    val bik: String,
    @Json(name = "activity")
    val activity: String,
    @Json(name = "address")
    val address: String,
    @Json(name = "phone")
    val phone: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "website")
    val website: String
)
