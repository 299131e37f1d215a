/*
 * Mutable bank account record that Android can pass between components as a Parcelable, writing
 * and reading its five strings in a fixed order.
 */
package ru.tordarix.zhkh.data.invoice

import android.os.Parcel
import android.os.Parcelable

class PaymentAccount(
    var id: String? = null,
    var bank: String? = null,
    var bik: String? = null,
    var bankAcc: String? = null,
    var corrAcc: String? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match the read order in createFromParcel, or values end up in the wrong
     * properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(bank)
            writeString(bik)
            writeString(bankAcc)
            writeString(corrAcc)

        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAccount> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentAccount>{
        override fun createFromParcel(parcel: Parcel): PaymentAccount {
            return PaymentAccount(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<PaymentAccount?> {
            return arrayOfNulls(size)
        }
    }
}
