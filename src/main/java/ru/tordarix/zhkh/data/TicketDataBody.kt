/*
 * Pairs a TicketOrgBody with a TicketData, either of which may be null.
 */
package ru.tordarix.zhkh.data

data class TicketDataBody(
    val org: TicketOrgBody?,
    val ticket: TicketData?
)
