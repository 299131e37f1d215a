/*
 * Lists visitor kinds, each with a display label and its own single-bit code; the code alone
 * decides which drawable the icon method returns.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.tordarix.zhkh.R

@Parcelize
enum class VisitorType(val type: String, val value: Int) : Parcelable {
    Auto("Гость на авто", 0x01),
    Taxi("Такси", 0x02),
    ServiceCar("Служебное авто", 0x08),
    Guest("Пеший", 0x04);

    /**
     * ServiceCar's 0x08 has no branch of its own, so it gets the truck icon through else, as would
     * any other code.
     */
    fun icon(): Int = when (value) {
        0x01 -> R.drawable.ic_car
        0x02 -> R.drawable.ic_taxi
        0x04 -> R.drawable.ic_guest
        else -> R.drawable.ic_truck
    }
}
