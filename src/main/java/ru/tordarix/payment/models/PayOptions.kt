/*
 * Carries the options for one payment as mutable properties and passes them between Android
 * components through a Parcel. The secondary constructor reads fields in exactly the order
 * writeToParcel writes them, so adding, removing or reordering a field means changing both
 * together. Nested objects and the nullable Int are each preceded by an int flag, 0 for null and 1
 * for present. Strings need no flag because writeString accepts null. accountId is the only
 * required field, and reading it back as null throws a NullPointerException.
 */
package ru.tordarix.payment.models

import android.os.Parcel
import android.os.Parcelable

import ru.tordarix.payment.domain.models.Card

class PayOptions(
    var accountId: String,
    var invoiceName: String? = null,
    var transactionId: String? = null,
    var paymentSystem: PaySystem? = null,
    var paymentDescription: String? = null,
    var accountNumber: String? = null,
    var paymentAccountId: Int? = null,
    var paymentMethod: String? = null,
    var card: Card? = null,
    var allowRecurrent: String? = "",
    var totalAmount: String? = null,
    var email: String? = null
) : Parcelable {
    /**
     * Each flag is read before its value; for example, paymentAccountId 42 is stored as 1 then 42,
     * while null is stored as a lone 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PaySystem.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Card.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountId)
        parcel.writeString(invoiceName)
        parcel.writeString(transactionId)
        if (paymentSystem == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // PaySystem is written inline, without a class name, to match
            // PaySystem.createFromParcel on the read side.
            paymentSystem?.writeToParcel(parcel, flags)
        }
        parcel.writeString(paymentDescription)
        parcel.writeString(accountNumber)
        if (paymentAccountId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentAccountId?.let { parcel.writeInt(it) }
        }
        parcel.writeString(paymentMethod)
        if (card == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Card is written inline without its class name, so the reader must use
            // Card.CREATOR.createFromParcel directly.
            card?.writeToParcel(parcel, flags)
        }
        parcel.writeString(allowRecurrent)
        parcel.writeString(totalAmount)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * rebuild PayOptions.
     */
    companion object CREATOR : Parcelable.Creator<PayOptions> {
        override fun createFromParcel(parcel: Parcel): PayOptions {
            return PayOptions(parcel)
        }

        override fun newArray(size: Int): Array<PayOptions?> {
            return arrayOfNulls(size)
        }
    }
}
