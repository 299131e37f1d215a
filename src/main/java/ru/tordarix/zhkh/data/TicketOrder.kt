/*
 * Holds an order on a ticket as Moshi reads it from JSON: its works, the total sum, the works
 * count, the amount paid and the balance.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class TicketOrder(
    @Json(name = "link") val link: String,
    @Json(name = "ticket_id") var ticketId: String,
    @Json(name = "works") val works: List<CartWorkOrderItem>,
    @Json(name = "order_sum") val orderSum: Double,
    @Json(name = "works_amount") val worksAmount: Int,
    @Json(name = "payed") val payed: Double,
    @Json(name = "balance") val balance: Double
)
