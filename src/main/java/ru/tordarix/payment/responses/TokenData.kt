/*
 * Payload holding the "token" string that TokenResponse carries under "data".
 */
package ru.tordarix.payment.responses

import com.squareup.moshi.Json

class TokenData
(
    @Json(name = "token") val token: String? = null
)
