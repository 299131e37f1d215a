/*
 * Holds a payment account id, its payment systems and an optional error, which Moshi fills from
 * JSON using the @Json names, and the whole object can be sent through a Parcel. The list is
 * stored as a presence flag, then a count, then each PaySystem written inline. An empty list (1,
 * 0) therefore stays distinct from null (0).
 */
package ru.tordarix.payment.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import ru.tordarix.payment.responses.ErrorResponse

class PayReceiver(
    @Json(name = "payment_account_id") val payReceiverId: String? = null,
    @Json(name = "payment_systems") val paySystems: List<PaySystem>? = null,
    @Json(name = "error") val error: ErrorResponse? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else List(parcel.readInt()) { PaySystem.createFromParcel(parcel) },
        parcel.readParcelable(PayReceiver::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(payReceiverId)
        if (paySystems == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paySystems.size)
            paySystems.forEach { it.writeToParcel(dest, flags) }
        }
        // writeParcelable records the class name of error, so the constructor reads it back with
        // readParcelable and this class's loader.
        dest.writeParcelable(error, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayReceiver> {
        override fun createFromParcel(parcel: Parcel): PayReceiver {
            return PayReceiver(parcel)
        }

        override fun newArray(size: Int): Array<PayReceiver?> {
            return arrayOfNulls(size)
        }
    }
}
