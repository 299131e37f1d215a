/*
 * Moshi envelope whose "data" is a plain string, along with the success flag and optional error.
 */
package ru.tordarix.payment.responses

import com.squareup.moshi.Json

class PaymentUrlResponse
(
    @Json(name = "success") val isSuccess: Boolean? = null,
    @Json(name = "error") val error: ErrorResponse? = null,
    @Json(name = "data") val data: String? = null
)
