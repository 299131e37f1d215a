/*
 * Carries name, inn and kpp, and any of the three may be null.
 */
package ru.tordarix.zhkh.data

data class TicketOrgBody(
    val name: String?,
    val inn: String?,
    val kpp: String?
)
