package ru.tordarix.payment.domain.models

import com.squareup.moshi.Json

/**
 * Both ids are nullable and default to 0 rather than null; the company's address and phone default
 * to empty.
 */
data class EasyAuth (
    @field:Json(name = "client_id") val clientId: Int? = 0,
    @field:Json(name = "auth_parameters") val authParameters: String? = "",
    @field:Json(name = "organization_id") val organizationId: Int? = 0,
    @field:Json(name = "organization_address") val organizationAddress: String? = "",
    @field:Json(name = "organization_phone") val organizationPhone: String? = ""
)
