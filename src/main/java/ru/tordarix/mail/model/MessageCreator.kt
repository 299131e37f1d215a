/*
 * Carries the parts of a mail body (sender name, account number, optional phone and message text)
 * and joins them into the final text in get. It is Parcelable so it can pass between Android
 * components. writeToParcel and the private parcel constructor must keep the same field order.
 */
package ru.tordarix.mail.model

import android.os.Parcel
import android.os.Parcelable

import ru.tordarix.vdgb_baseobjects.StringExts

class MessageCreator(
    name: String,
    accountNumber: String,
    phone: String?,
    message: String
) : Parcelable {
    private val mName: String = name
    private val mAccountNumber: String = accountNumber
    private val mPhone: String? = phone
    private val mMessage: String = message

    /**
     * Reads the fields in the order writeToParcel writes them; only the phone may be null, and the
     * other three are asserted non-null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!
    )

    /**
     * Builds the body as the message, a blank line, a closing with the name, then the account
     * number line, all joined with CRLF breaks. The phone line is added only when the phone is
     * neither null nor empty.
     */
    fun get(): String {
        var msg = String.format("%s\r\n\r\nС уважением %s", mMessage, mName)
        msg += String.format("\r\nНомер л/с: %s", mAccountNumber)
        if (!StringExts.isNullOrEmpty(mPhone)) {
            msg += String.format("\r\nМой телефон: %s", mPhone)
        }
        return msg
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mName)
        parcel.writeString(mAccountNumber)
        parcel.writeString(mPhone)
        parcel.writeString(mMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessageCreator> = object : Parcelable.Creator<MessageCreator> {
            override fun createFromParcel(`in`: Parcel): MessageCreator {
                return MessageCreator(`in`)
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<MessageCreator?> {
                return arrayOfNulls(size)
            }
        }
    }


}
