/*
 * Carries a payment's amount, commission, description, transaction id and custom fields between
 * Android components as a Parcelable. The Parcel constructor must read values in exactly the order
 * writeToParcel writes them: two strings, two doubles, two strings, then a count followed by each
 * CustomPayField.
 */
package ru.tordarix.monetapay.data

import android.os.Parcel
import android.os.Parcelable

data class PayStructure(
    val id: String,
    val name: String,
    var amount: Double,
    var commission: Double,
    var description: String,
    var transactionId: String,
    var fields: MutableList<CustomPayField>
) : Parcelable {

    /**
     * Throws if any string read here is null, because each readString result is asserted non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<CustomPayField>().apply {
            val size = parcel.readInt()
            // Each field reads itself through its own CREATOR, so it must consume exactly what its
            // writeToParcel wrote, or later entries are misread.
            for (i in 0 until size) add(CustomPayField.CREATOR.createFromParcel(parcel))
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(name)
            writeDouble(amount)
            writeDouble(commission)
            writeString(description)
            writeString(transactionId)
            writeInt(fields.size)
            fields.forEach {
                it.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PayStructure> {
        override fun createFromParcel(parcel: Parcel): PayStructure {
            return PayStructure(parcel)
        }

        override fun newArray(size: Int): Array<PayStructure?> {
            return arrayOfNulls(size)
        }
    }
}
