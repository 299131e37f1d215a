/*
 * Holds the single JSON flag "isActive" and passes it through a Parcel as an int.
 */
package ru.tordarix.zhkh.data

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class SettingsWorkList(
    @Json(name = "isActive") val isActive: Boolean
) : Parcelable {
    /**
     * Any nonzero int reads as true, and writeToParcel writes only 1 or 0, so the flag comes back
     * unchanged.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances from a Parcel through CREATOR.
     */
    companion object CREATOR : Parcelable.Creator<SettingsWorkList> {
        override fun createFromParcel(parcel: Parcel): SettingsWorkList {
            return SettingsWorkList(parcel)
        }

        override fun newArray(size: Int): Array<SettingsWorkList?> {
            return arrayOfNulls(size)
        }
    }
}
