package ru.tordarix.zhkh.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data-класс для хранения заявки
 */
@Parcelize
data class TicketsWorks(
    var ticket_id: String?,
    val order_sum: Double,
    val works_amount: Int,
    val payed: Double,
    val balance: Double,
    val works: ArrayList<CartWorkItem>) : Parcelable {
}
