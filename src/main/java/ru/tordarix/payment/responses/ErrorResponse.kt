/*
 * Error body whose code and message are both nullable and mapped by Moshi; it is Parcelable, so it
 * writes the two strings to a Parcel and reads them back in the same order.
 */
package ru.tordarix.payment.responses

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

open class ErrorResponse(
    @Json(name = "code") val code: String? = null,
    @Json(name = "message") val message: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
        writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorResponse> = object : Parcelable.Creator<ErrorResponse> {
            // Reads code first and then message, matching the order in writeToParcel; swapping
            // either side would swap the two fields.
            override fun createFromParcel(source: Parcel): ErrorResponse =
                ErrorResponse(source.readString(), source.readString())
            override fun newArray(size: Int): Array<ErrorResponse?> = arrayOfNulls(size)
        }
    }
}
