/*
 * Card is a payment method item read from JSON that also implements Parcelable by hand: it holds
 * an optional id, two strings and a list of CardBillingData. writeToParcel emits its fields in a
 * fixed order and passes each billing entry to that entry's own writeToParcel after writing a
 * count. CREATOR reads the fields back in exactly that order, so the two sides must always be
 * changed together.
 */
package ru.tordarix.payment.domain.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class Card(
        @Json(name = "card_id")
        val cardId: Int?,
        @Json(name = "card_view")
        val cardView: String?,
        @Json(name = "card_type")
        val cardType: String?,
        @Json(name = "card_billing_data")
        val cardBillingData: MutableList<CardBillingData>
) : PaymentMethodsItem(), Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Card> {
            override fun newArray(size: Int): Array<Card?> = arrayOfNulls(size)

            override fun createFromParcel(parcel: Parcel): Card {
                // The first readInt is the presence marker, and the id is read only when the
                // marker is nonzero; skipping the marker would shift every later read.
                return Card(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        mutableListOf<CardBillingData>().apply {
                            // The count written by writeToParcel sets how many billing records are
                            // read, so a count of zero gives an empty list.
                            repeat(parcel.readInt()) {
                                add(CardBillingData.CREATOR.createFromParcel(parcel))
                            }
                        }
                )
            }

        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // A null id is written as a single 0 marker, otherwise as 1 followed by the value
            if (cardId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(cardId)
            }
            writeString(cardView)
            writeString(cardType)
            writeInt(cardBillingData.size)
            cardBillingData.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }
}
