/*
 * A yes/no consent value that can travel in Android Parcels. writeToParcel stores the constant's
 * name as a string, and Creator reads that string back and turns it into the constant with
 * valueOf.
 */
package ru.tordarix.payment.models

import android.os.Parcel
import android.os.Parcelable

enum class VariantConsent : Parcelable {
    Y, N;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<VariantConsent> {
        override fun createFromParcel(parcel: Parcel): VariantConsent {
            // Throws if the parcel holds null or any name other than Y or N.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<VariantConsent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VariantConsent> = Creator()
    }
}
