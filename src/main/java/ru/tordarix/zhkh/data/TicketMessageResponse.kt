/*
 * Holds a nullable success flag, MessageDataList data and TicketError, each of which may be
 * absent.
 */
package ru.tordarix.zhkh.data

data class TicketMessageResponse(
    val success: Boolean?,
    val data: MessageDataList?,
    val error: TicketError?,
)
