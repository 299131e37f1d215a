/*
 * Holds a pass status id and its name, which Moshi reads from the JSON keys id and status. It is
 * parcelable by writing both strings in order and reading them back in the same order.
 */
package ru.tordarix.zhkh.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class CarpassStatus(
    val id: String,
    @Json(name = "status") val name: String,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CarpassStatus> = Creator()
    }

    class Creator : Parcelable.Creator<CarpassStatus> {
        override fun createFromParcel(parcel: Parcel): CarpassStatus {
            return CarpassStatus(
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<CarpassStatus?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
        }
    }
}
