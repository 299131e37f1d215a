/*
 * Wraps a reply with a success flag, data, additional data and an error; every field is nullable.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class TicketResponse(
    val success: Boolean?,
    val data: TicketDataList?,
    @Json(name = "additional_data")
    val additionalData: TicketAdditionalData?,
    val error: TicketError?
)
