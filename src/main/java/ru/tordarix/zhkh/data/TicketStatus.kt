package ru.tordarix.zhkh.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data-класс для статуса заявки
 */
@Parcelize
data class TicketStatus(
    val id: String,
    val name: String,
    val icon: Int) : Parcelable {
}
