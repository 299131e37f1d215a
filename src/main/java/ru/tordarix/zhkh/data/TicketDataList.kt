/*
 * Holds a response with a code, a message, a ticket list, a participant and a ticket number, all
 * nullable.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class TicketDataList(
    val code: String?,
    val message: String?,
    @Json(name = "tickets")
    val tickets: List<TicketData>?,
    @Json(name = "participant")
    val participant: String?,
    @Json(name = "ticket_number")
    val number: String?
)
