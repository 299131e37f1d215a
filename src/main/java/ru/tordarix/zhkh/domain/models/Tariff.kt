/*
 * Lets a tariff with nullable fields pass between Android components as a Parcelable.
 * writeToParcel writes the name, then for each nullable number a 0 or 1 presence flag followed by
 * the value only when it is present. The Parcel constructor reads these back in the same order, so
 * writer and reader must change together.
 */
package ru.tordarix.zhkh.domain.models

import android.os.Parcel
import android.os.Parcelable

data class Tariff(val name: String?,
                  val price: Double?,
                  val tariffNum: Int?,
                  val value: Double?,
                  var enteredValue: Double?) : Parcelable {
    /**
     * A flag of 0 yields null without reading a value, matching the writer, which skips absent
     * values.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        }
        if (tariffNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tariffNum)
        }
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(value)
        }

        // The local copy lets the var property be smart-cast to non-null for writeDouble.
        val enteredValue = this.enteredValue
        if (enteredValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(enteredValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tariff> {
        override fun createFromParcel(parcel: Parcel): Tariff {
            return Tariff(parcel)
        }

        override fun newArray(size: Int): Array<Tariff?> {
            return arrayOfNulls(size)
        }
    }

}
