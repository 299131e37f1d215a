/*
 * Represents one ticket read from JSON by Moshi, with each annotated property bound to its key
 * through @Json, and lets it pass between Android components as a Parcelable. writeToParcel writes
 * the fields one by one, and Creator.createFromParcel reads them back in the same order into the
 * constructor, so the two sequences must change together. Dates travel as nested Parcelables and
 * the two booleans as ints.
 */
package ru.tordarix.zhkh.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import ru.tordarix.vdgb_baseobjects.Date

data class TicketData(
    @Json(name = "reference") var reference: String?,
    @Json(name = "account_uid") var accountUid: String?,
    @Json(name = "created_at") var createdAt: Date?,
    @Json(name = "ticket_number") var number: String?,
    var innerNumber: String?,
    @Json(name = "priority") val priority: String?,
    @Json(name = "status") var status: String?,
    @Json(name = "title") val title: String?,
    @Json(name = "text") val text: String?,
    @Json(name = "fullname") val fullName: String?,
    @Json(name = "workaddr") val workAddress: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "workstart") val workStart: Date?,
    @Json(name = "workend") val workEnd: Date?,
    @Json(name = "dispetcher") val dispatcher: String?,
    @Json(name = "completed_at") val completedAt: Date?,
    @Json(name = "closed_at") var closedAt: Date?,
    @Json(name = "responsible") val responsible: String?,
    @Json(name = "file_names") val fileNames: String?,
    @Json(name = "files_changed") val fileChanged: Boolean,
    @Json(name = "isPaidOrder") var isPaidOrder: Boolean,
    var files: String?
) : Parcelable {
    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel is read by position, so this order is the contract with createFromParcel. Adding,
     * removing or reordering a field here without the same change there shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(reference)
        out.writeString(accountUid)
        // Dates are written as nested Parcelables, so a null date is written and read back as
        // null.
        out.writeParcelable(createdAt, flags)
        out.writeString(number)
        out.writeString(innerNumber)
        out.writeString(priority)
        out.writeString(status)
        out.writeString(title)
        out.writeString(text)
        out.writeString(fullName)
        out.writeString(workAddress)
        out.writeString(phone)
        out.writeString(email)
        out.writeParcelable(workStart, flags)
        out.writeParcelable(workEnd, flags)
        out.writeString(dispatcher)
        out.writeParcelable(completedAt, flags)
        out.writeParcelable(closedAt, flags)
        out.writeString(responsible)
        out.writeString(fileNames)
        // Booleans are written as ints, true as 1 and false as 0. The reader turns any nonzero
        // value into true.
        out.writeInt(if (fileChanged) 1 else 0)
        out.writeInt(if (isPaidOrder) 1 else 0)
        out.writeString(files)
    }

    class Creator : Parcelable.Creator<TicketData> {
        override fun createFromParcel(parcel: Parcel): TicketData {
            return TicketData(
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(TicketData::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(TicketData::class.java.classLoader),
                parcel.readParcelable(TicketData::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(TicketData::class.java.classLoader),
                parcel.readParcelable(TicketData::class.java.classLoader),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<TicketData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketData> = Creator()
    }
}
