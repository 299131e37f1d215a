/*
 * Moshi envelope for a card list: a success flag, an optional error, and Card entries under the
 * "data" key.
 */
package ru.tordarix.payment.responses

import com.squareup.moshi.Json
import ru.tordarix.payment.domain.models.Card

data class CardListResponse
(
    @Json(name = "success") val isSuccess: Boolean? = null,
    @Json(name = "error") val error: ErrorResponse? = null,
    @Json(name = "data") val data: List<Card>? = null
)
