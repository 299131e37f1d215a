/*
 * Pairs ticket messages with a request id; each is null when its key is absent.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class MessageDataList(
    @Json(name = "messages")
    val messages: List<TicketMessage>?,
    @Json(name = "request_id")
    val requestId: String?
)
