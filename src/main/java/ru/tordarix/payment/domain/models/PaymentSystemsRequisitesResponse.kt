/*
 * Moshi reads the success, data and error keys here; each defaults to null, so a missing key
 * leaves null.
 */
package ru.tordarix.payment.domain.models

import com.squareup.moshi.Json
import ru.tordarix.payment.responses.ErrorResponse

data class PaymentSystemsRequisitesResponse (
    @Json(name = "success") val isSuccess: Boolean? = null,
    @Json(name = "data") val data: PaymentSystems? = null,
    @Json(name = "error") val error: ErrorResponse? = null
)
