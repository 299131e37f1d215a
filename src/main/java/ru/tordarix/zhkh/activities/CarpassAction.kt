/*
 * Parcelable enum that tells the carpass editor whether to create or edit, written to a parcel as
 * its constant name.
 */
package ru.tordarix.zhkh.activities

import android.os.Parcel
import android.os.Parcelable

enum class CarpassAction : Parcelable {
    create,
    edit;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarpassAction> {
        override fun createFromParcel(parcel: Parcel) = // readString() может вернуть null
            valueOf(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<CarpassAction>(size)
    }
}
