/*
 * CardBillingData maps one billing record of a card from JSON and parcels itself field by field,
 * which lets Card embed it in its own parcel. Each nullable int is written as a 0 or 1 marker
 * followed by the value if present, and the three strings follow. paymentPurpose has no @Json name
 * and is the only mutable field.
 */
package ru.tordarix.payment.domain.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class CardBillingData(
        @Json(name = "payment_account_id")
        val paymentAccountId: Int?,
        @Json(name = "payment_system")
        val paymentSystem: Int?,
        @Json(name = "payment_system_alias")
        val paymentSystemAlias: String?,
        @Json(name = "payment_method")
        val paymentMethod: String?,
        var paymentPurpose: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CardBillingData> {
            override fun newArray(size: Int): Array<CardBillingData?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): CardBillingData {
                // The reads mirror writeToParcel: a marker and then paymentAccountId, a marker and
                // then paymentSystem, then the alias, method and purpose strings.
                return CardBillingData(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (paymentAccountId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(paymentAccountId)

            }
            if (paymentSystem == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(paymentSystem)
            }
            writeString(paymentSystemAlias)
            writeString(paymentMethod)
            // The purpose string is written last, matching the final readString in
            // createFromParcel.
            writeString(paymentPurpose)
        }
    }
}
