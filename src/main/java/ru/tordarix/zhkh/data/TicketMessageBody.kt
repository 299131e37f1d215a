/*
 * Pairs a non-null token and participant string with a TicketMessageDataBody payload.
 */
package ru.tordarix.zhkh.data

data class TicketMessageBody(
    val token: String,
    val participant: String,
    val data: TicketMessageDataBody
)
