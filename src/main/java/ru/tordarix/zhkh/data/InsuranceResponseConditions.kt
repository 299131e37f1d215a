/*
 * Holds one set of insurance conditions that Moshi parses from JSON, keeping the sums and document
 * links all as strings.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

/**
 * Amounts stay as text and must be parsed before any arithmetic; insuranceCompanyExternalId is a
 * bare string, not a company object.
 */
data class InsuranceResponseConditions(
    @Json(name = "external_id")
    val externalId: String,
    @Json(name = "payment_sum")
    val paymentSum: String,
    @Json(name = "payout_sum")
    val payoutSum: String,
    @Json(name = "construction_sum")
    val constructionSum: String,
    @Json(name = "personal_estate_sum")
    val personalEstateSum: String,
    @Json(name = "responsibility_sum")
    val responsibilitySum: String,
    @Json(name = "conditions_url")
    val conditionsUrl: String,
    @Json(name = "oferta_url")
    val ofertaUrl: String,
    @Json(name = "info_doc_url")
    val infoDocUrl: String,
    @Json(name = "insurance_company_external_id")
    val insuranceCompanyExternalId: String
)
