/*
 * Moshi envelope with only the success flag and optional error, and no data payload.
 */
package ru.tordarix.payment.responses

import com.squareup.moshi.Json

class EmptyResponse
(
    @Json(name = "success") val isSuccess: Boolean? = null,
    @Json(name = "error") val error: ErrorResponse? = null
)
