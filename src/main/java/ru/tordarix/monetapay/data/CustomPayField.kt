/*
 * Carries one form field of a payment provider, with its rules and the user's answer, between
 * screens as a Parcel. writeToParcel and the Parcel constructor must handle the sixteen values in
 * exactly the same order, because a value added or moved on one side only shifts every later read.
 * The enum choices travel as a typed list through EnumPayItems.CREATOR.
 */
package ru.tordarix.monetapay.data

import android.os.Parcel
import android.os.Parcelable

/**
 * One field of a provider's payment form. value holds what the user entered (for ENUM fields the
 * chosen item's id), error the gateway's message for the field.
 */
data class CustomPayField(
    val id: String,
    val orderBy: Int,
    val pairAttribute: String,
    val name: String,
    val hidden: Boolean,
    val readonly: Boolean,
    val required: Boolean,
    val type: String,
    val label: String,
    var value: String,
    var error: String,
    val comment: String,
    val dependency: String,
    val maxlength: Int,
    val minlength: Int,
    val enumItems: ArrayList<EnumPayItems>
) : Parcelable {

    /**
     * Reads in the order writeToParcel writes; PayStructure reads each field inline through CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(EnumPayItems.CREATOR) ?: ArrayList()
    )

    /**
     * The order here mirrors the Parcel constructor. value and error are vars, so what gets
     * written is their state at this moment, including the user's latest input.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeInt(orderBy)
            writeString(pairAttribute)
            writeString(name)
            // Booleans go as ints, 1 or 0, and the reader turns any non-zero int back to true.
            writeInt(if (hidden) 1 else 0)
            writeInt(if (readonly) 1 else 0)
            writeInt(if (required) 1 else 0)
            writeString(type)
            writeString(label)
            writeString(value)
            writeString(error)
            writeString(comment)
            writeString(dependency)
            writeInt(maxlength)
            writeInt(minlength)
            // Each item is written by EnumPayItems.writeToParcel and read back with
            // createTypedArrayList and EnumPayItems.CREATOR.
            writeTypedList(enumItems)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomPayField> {
        override fun createFromParcel(parcel: Parcel): CustomPayField {
            return CustomPayField(parcel)
        }

        override fun newArray(size: Int): Array<CustomPayField?> {
            return arrayOfNulls(size)
        }
    }
}
