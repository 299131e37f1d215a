/*
 * Result with a nullable success flag and a nullable TicketError; unlike the other classes here,
 * it has no Serializable annotation.
 */
package ru.tordarix.zhkh.data

data class StatisticsResponse(
    val success: Boolean?,
    val error: TicketError?
)
