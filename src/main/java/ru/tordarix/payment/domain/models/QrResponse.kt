/*
 * Wraps the server reply as a success flag, a data payload and an error, each nullable so that
 * absent JSON keys parse to null.
 */
package ru.tordarix.payment.domain.models

import com.squareup.moshi.Json
import ru.tordarix.payment.responses.ErrorResponse

data class QrResponse(
    @Json(name = "success")
    val isSuccess: Boolean? = null,

    @Json(name = "data")
    val data: QrDataResponse? = null,

    @Json(name = "error")
    val error: ErrorResponse? = null
)
