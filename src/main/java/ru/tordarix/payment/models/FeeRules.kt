/*
 * Fee rules are read from JSON through Moshi field names and passed between Android components as
 * a Parcelable. writeToParcel and createFromParcel must mirror each other: two strings, then an
 * int presence flag, then the consent only when the flag is 1.
 */
package ru.tordarix.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class FeeRules(
    @Json(name = "minimum_amount")
    val minimumAmount: String? = "",

    @Json(name = "fee")
    val fee: String? = "",

    @Json(name = "allow_to_pay")
    val allowToPay: VariantConsent? = VariantConsent.N
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(minimumAmount)
        parcel.writeString(fee)
        // Null marker followed by the consent itself
        if (allowToPay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            allowToPay.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeeRules> {
        /**
         * Reads fields in write order. A flag of 0 gives a null allowToPay, not the constructor
         * default N.
         */
        override fun createFromParcel(parcel: Parcel): FeeRules {
            return FeeRules(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else VariantConsent.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<FeeRules?> {
            return arrayOfNulls(size)
        }
    }
}
