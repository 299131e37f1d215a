package ru.tordarix.payment.responses

import com.squareup.moshi.Json

/**
 * Moshi envelope whose "data" holds a TokenData, along with the success flag and optional error.
 */
class TokenResponse
(
    @Json(name = "success") val isSuccess: Boolean? = null,
    @Json(name = "error") val error: ErrorResponse? = null,
    @Json(name = "data") val data: TokenData? = null
)
