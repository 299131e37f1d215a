/*
 * Groups a token, a participant, ticket data and the optional JSON field "additional_data".
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class TicketBody(val token: String, val participant: String, val data: TicketDataBody,
                      @Json(name = "additional_data") val additionalData: TicketAdditionalData?)
