/*
 * Holds an optional list of TicketOrder entries read from the JSON key "orders".
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class TicketAdditionalData(
    @Json(name = "orders") val orders: List<TicketOrder>?
)
