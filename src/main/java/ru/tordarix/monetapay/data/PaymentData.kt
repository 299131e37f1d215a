/*
 * Packs payment identifiers, a date, the amount as text, a demo flag and a description into a
 * Parcel and rebuilds them from it. Reader and writer share one fixed field order, so adding or
 * reordering a property means changing both together.
 */
package ru.tordarix.monetapay.data

import android.os.Parcel
import android.os.Parcelable

data class PaymentData(
    val transactionId: String,
    var operationId: String,
    var date: Long,
    var mntId: String,
    val categoryId: String,
    val providerId: String,
    val amount: String,
    val isDemo: Boolean,
    var description: String
) : Parcelable {

    /**
     * Any null string read here fails its non-null assertion and throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(transactionId)
            writeString(operationId)
            writeLong(date)
            writeString(mntId)
            writeString(categoryId)
            writeString(providerId)
            writeString(amount)
            writeInt(if (isDemo) 1 else 0)
            writeString(description)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentData> {
        override fun createFromParcel(parcel: Parcel): PaymentData {
            return PaymentData(parcel)
        }

        override fun newArray(size: Int): Array<PaymentData?> {
            return arrayOfNulls(size)
        }
    }
}
