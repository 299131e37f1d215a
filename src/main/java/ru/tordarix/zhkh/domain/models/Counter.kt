/*
 * Parcelable meter record holding nullable text fields, three charge limits defaulting to 0.0 and
 * optional tariffs, plus computed Date views of the verification and last-sending timestamps.
 */
package ru.tordarix.zhkh.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.tordarix.vdgb_baseobjects.Date

@Parcelize
data class Counter(
    val id: String?,
    val meterName: String?,
    val name: String?,
    val unit: String?,
    val consumption: String?,
    val verificationDate: String?,
    val maxCharge1: Double = 0.0,
    val maxCharge2: Double = 0.0,
    val maxCharge3: Double = 0.0,
    val dontReceiveValuesFromUser: String? = "N", // Y - счетчик не может ввести показания пользователь
    val lastSendReadingsDate: Long?,
    val tariffs: List<Tariff>? = emptyList()
) : Parcelable {

    companion object {
        val tariffNameDay = "Дневное показание"
        val tariffNameNight = "Ночное показание"
        val tariffNamePeak = "Пиковое показание"
    }

    /**
     * A null verificationDate gives Date(0); a non-numeric string makes toLong throw
     * NumberFormatException on every read.
     */
    val checkDate: Date
        get() = Date(verificationDate?.toLong() ?: 0)
    /**
     * Rebuilt on each access, with Date(0) when null.
     */
    val lastDate: Date
        get() = Date(lastSendReadingsDate ?: 0)

}
