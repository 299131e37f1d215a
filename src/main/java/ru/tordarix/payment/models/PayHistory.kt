/*
 * A payment history record. Moshi maps snake_case JSON keys onto its properties: amount goes to
 * sourceAmount and payment_purpose goes to invoiceName. The record travels between Android
 * components as a Parcelable. Every field is nullable and defaults to null. writeToParcel and
 * createFromParcel must keep the same field order. The two dates are written as nested Parcelables
 * and read back with this class's class loader.
 */
package ru.tordarix.payment.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import ru.tordarix.payment.utils.PayUtils
import ru.tordarix.vdgb_baseobjects.Date

class PayHistory(
    @Json(name = "transaction_id")
    val transactionId: String? = null,

    @Json(name = "operation_id")
    val operationId: String? = null,

    @Json(name = "amount")
    val sourceAmount: String? = null,

    @Json(name = "status")
    val status: String? = null,

    @Json(name = "start_date")
    val startDate: Date? = null,

    @Json(name = "finish_date")
    val finishDate: Date? = null,

    @Json(name = "payment_account_id")
    val paymentReceiverId: String? = null,

    @Json(name = "payment_purpose")
    val invoiceName: String? = null,

    @Json(name = "description")
    val description: String? = null,

    @Json(name = "payment_system")
    val paymentSystem: String? = null,

    @Json(name = "url")
    val url: String? = null,
) : Parcelable {

    /**
     * Recomputed from paymentSystem through PayUtils on every access; it is neither stored nor
     * parcelled.
     */
    val paymentSystemName
        get() = PayUtils.getPaymentSystemName(paymentSystem)

    /**
     * This order is the contract that createFromParcel reads back. Adding a field in one method
     * without the other shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
        parcel.writeString(operationId)
        parcel.writeString(sourceAmount)
        parcel.writeString(status)
        parcel.writeParcelable(startDate, flags)
        parcel.writeParcelable(finishDate, flags)
        parcel.writeString(paymentReceiverId)
        parcel.writeString(invoiceName)
        parcel.writeString(description)
        parcel.writeString(paymentSystem)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayHistory> {
        override fun createFromParcel(parcel: Parcel): PayHistory {
            // The arguments are positional, so they must stay aligned with both the constructor
            // order and the write order.
            return PayHistory(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(PayHistory::class.java.classLoader),
                parcel.readParcelable(PayHistory::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PayHistory?> {
            return arrayOfNulls(size)
        }
    }
}
