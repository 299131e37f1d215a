/*
 * Carries one option of an enum form field. It is parceled inside CustomPayField's enumItems list
 * and shown in drop-down lists through its toString.
 */
package ru.tordarix.monetapay.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One choice of an ENUM field: id is the value sent to the gateway, value is the text shown.
 */
data class EnumPayItems(
    val id: String,
    val value: String
) : Parcelable {

    /**
     * Reads id and then value, in the order writeToParcel writes them. A null string in the Parcel
     * throws at the !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    // ArrayAdapter shows an item by its toString, and the picked text is matched back to value,
    // so only the text is returned.
    override fun toString(): String = value

    companion object CREATOR : Parcelable.Creator<EnumPayItems> {
        override fun createFromParcel(parcel: Parcel): EnumPayItems {
            return EnumPayItems(parcel)
        }

        override fun newArray(size: Int): Array<EnumPayItems?> {
            return arrayOfNulls(size)
        }
    }
}
