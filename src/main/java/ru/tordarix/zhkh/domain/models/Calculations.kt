/*
 * Carries one period's list of calculation entries between Android components as a hand-written
 * Parcelable. writeToParcel emits the period, then the item count, then each item's own fields.
 * createFromParcel reads them back in exactly that order, so any change to one side must be
 * mirrored in the other.
 */
package ru.tordarix.zhkh.domain.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import ru.tordarix.vdgb_baseobjects.Date

data class Calculations(
    val period: Date,
    var calculationListItems: List<CalculationList>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Calculations> {
        override fun createFromParcel(parcel: Parcel): Calculations {
            return Calculations(
                parcel.readParcelable(Calculations::class.java.classLoader)!!,
                parcel.readInt().let { size ->
                    ArrayList<CalculationList>(size).also {
                        for (i in 0 until size) {
                            // Items carry no class name or null marker, so each one is rebuilt
                            // directly through CalculationList's parcel creator.
                            it.add(parcelableCreator<CalculationList>().createFromParcel(parcel))
                        }
                    }
                })
        }

        override fun newArray(size: Int): Array<Calculations?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(period, flags)
        parcel.writeInt(calculationListItems.size)
        for (item in calculationListItems) {
            item.writeToParcel(parcel, flags)
        }
    }
}
