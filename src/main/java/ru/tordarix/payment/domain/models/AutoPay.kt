/*
 * Holds one autopayment's settings, read by Moshi from the JSON keys named in each @Json
 * annotation, and lets Android pass it between components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must agree on field order and encoding. Each nullable Int or Double
 * goes out as an Int flag, 0 for null and 1 for present, followed by the value only when present.
 * Strings are written directly. Adding, removing or reordering a constructor property needs the
 * same change in both places, or every later read shifts onto the wrong field.
 */
package ru.tordarix.payment.domain.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * Every property is a nullable var, so a key missing from the JSON becomes null. useFixedPayment
 * is held as a String, not a Boolean.
 */
data class AutoPay(
    @Json(name = "autopayment_id") var autoPaymentId: Int?,
    @Json(name = "autopayment_name") var autoPaymentName: String?,
    @Json(name = "card_id") var cardId: Int?,
    @Json(name = "card_view") var cardView: String?,
    @Json(name = "card_type") var cardType: String?,
    @Json(name = "payment_system_alias") var paymentSystemAlias: String?,
    @Json(name = "payment_account_id") var paymentAccountId: String?,
    @Json(name = "payment_method") var paymentMethod: String?,
    @Json(name = "payment_purpose") var paymentPurpose: String?,
    @Json(name = "payment_day") var paymentDay: Int?,
    @Json(name = "use_fixed_payment") var useFixedPayment: String?,
    // Фиксированная сумма
    @Json(name = "fixed_payment_sum") var fixedPaymentSum: Double?,
    // Ограничение суммы
    @Json(name = "payment_limit") var paymentLimit: Double?,
    @Json(name = "email") var email: String?
) : Parcelable {

    // Nullable numbers are written as a presence flag followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (autoPaymentId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The null check above cannot smart-cast a mutable property, so !! is needed here. The
            // same holds for the later nullable numbers.
            parcel.writeInt(autoPaymentId!!)
        }
        parcel.writeString(autoPaymentName)
        if (cardId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(cardId!!)
        }
        parcel.writeString(cardView)
        parcel.writeString(cardType)
        parcel.writeString(paymentSystemAlias)
        parcel.writeString(paymentAccountId)
        parcel.writeString(paymentMethod)
        parcel.writeString(paymentPurpose)
        if (paymentDay == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentDay!!)
        }
        parcel.writeString(useFixedPayment)
        if (fixedPaymentSum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Doubles are written with writeDouble and must be read back with readDouble, after
            // the same flag.
            parcel.writeDouble(fixedPaymentSum!!)
        }
        if (paymentLimit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(paymentLimit!!)
        }
        parcel.writeString(email)
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AutoPay> {
            // Arguments are evaluated left to right, so each flag is read before its value. The
            // order matches writeToParcel. For example, a null cardId reads flag 0 and no value,
            // so the next read is cardView.
            override fun createFromParcel(parcel: Parcel) = AutoPay(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )

            // Used by Android to allocate arrays when a parcel holds several AutoPay objects.
            override fun newArray(n: Int): Array<AutoPay?> {
                return arrayOfNulls(n)
            }
        }
    }
}
