/*
 * Holds a saved payment: payee bank details, payer data and a sum, shown as a main-page list item
 * and passed between Android components through Parcel. Parcel values are read back by position,
 * so writeToParcel and createFromParcel must keep the same field order, with paymentSum as a
 * double placed before organizationName.
 */
package ru.tordarix.payment.domain.models

import android.os.Parcel
import android.os.Parcelable
import ru.tordarix.zhkh.domain.models.MainPageListItems

data class PaymentTemplate(
    var templateName: String = "",
    var inn: String = "",
    var kpp: String? = "",
    var bik: String = "",
    var bankAcc: String = "",
    var corrAcc: String = "",
    var bankName: String = "",
    var payerName: String = "",
    var personalNumber: String = "",
    var payerAddress: String = "",
    var paymentSum: Double = 0.0,
    var organizationName: String = ""
) : MainPageListItems, Parcelable {

    /**
     * The list-item id is the bank account, so two templates with the same account share one id.
     */
    override fun id(): String =
        bankAcc

    override fun describeContents(): Int =
        0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(templateName)
        parcel.writeString(inn)
        parcel.writeString(kpp)
        parcel.writeString(bik)
        parcel.writeString(bankAcc)
        parcel.writeString(corrAcc)
        parcel.writeString(bankName)
        parcel.writeString(payerName)
        parcel.writeString(personalNumber)
        parcel.writeString(payerAddress)
        parcel.writeDouble(paymentSum)
        parcel.writeString(organizationName)
    }

    companion object CREATOR : Parcelable.Creator<PaymentTemplate> {
        override fun createFromParcel(parcel: Parcel): PaymentTemplate {
            // Only kpp may be read back as null; any other string slot that reads null throws at
            // its !!.
            return PaymentTemplate(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PaymentTemplate?> {
            return arrayOfNulls(size)
        }
    }
}
