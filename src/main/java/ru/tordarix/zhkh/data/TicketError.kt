/*
 * Holds an error code and message, both of which may be null.
 */
package ru.tordarix.zhkh.data

data class TicketError(
    val code: String?,
    val message: String?
)
