/*
 * Holds a region's id, code and name and parcels them by hand as three strings. writeToParcel and
 * Creator.createFromParcel use the same id, code, name order. All three are read back with !!, so
 * a null string in the parcel throws NullPointerException.
 */
package ru.tordarix.monetapay.data

import android.os.Parcel
import android.os.Parcelable

data class Region(
    val id: String,
    val code: String,
    val name: String
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(code)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel): Region {
            return Region(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Region?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Region> = Creator()
    }
}
