/*
 * Describes one payment system with its fee, terms link, name, alias and payment methods. Moshi
 * reads it from JSON, and it can be sent through a Parcel. The four strings are written in
 * declaration order and read back in that same order. The method list follows them as a flag, a
 * count and the items. Each PaymentMethods item is written inline and read back with the creator
 * that kotlinx.parcelize generates for it.
 */
package ru.tordarix.payment.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.parcelableCreator

class PaySystem(
    @Json(name = "fee_moneta") val commission: String? = null,
    @Json(name = "url_terms") val urlTerms: String? = null,
    @Json(name = "name") val paySystemName: String? = null,
    @Json(name = "alias") val alias: String? = null,
    @Json(name = "payment_methods")
    var paymentMethods: List<PaymentMethods>? = emptyList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            parcelableCreator<PaymentMethods>().createFromParcel(parcel)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commission)
        dest.writeString(urlTerms)
        dest.writeString(paySystemName)
        dest.writeString(alias)
        // paymentMethods is a var, hence the !! below. The default empty list is written as 1 then
        // 0.
        if (paymentMethods == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paymentMethods!!.size)
            paymentMethods!!.forEach { it.writeToParcel(dest, flags) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaySystem> {
        override fun createFromParcel(parcel: Parcel): PaySystem {
            return PaySystem(parcel)
        }

        override fun newArray(size: Int): Array<PaySystem?> {
            return arrayOfNulls(size)
        }
    }
}
