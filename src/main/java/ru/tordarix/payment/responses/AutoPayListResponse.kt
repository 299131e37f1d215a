/*
 * Moshi envelope for an autopay list: a success flag, an optional error, and AutoPay entries under
 * the "data" key.
 */
package ru.tordarix.payment.responses

import com.squareup.moshi.Json
import ru.tordarix.payment.domain.models.AutoPay

data class AutoPayListResponse
(
    @Json(name = "success") val isSuccess: Boolean? = null,
    @Json(name = "error") val error: ErrorResponse? = null,
    @Json(name = "data") val data: List<AutoPay>? = null
)
