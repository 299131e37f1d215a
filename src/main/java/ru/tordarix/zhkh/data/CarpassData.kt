/*
 * Models one vehicle pass, which Moshi parses from the JSON keys given in @Json, and lets it be
 * passed in a Parcel between Android components. writeToParcel writes the fields one after another
 * in constructor order. Creator.createFromParcel reads them back in that same order to rebuild the
 * object, so both sides must change together. Strings use writeString/readString, the Date fields
 * use writeParcelable/readParcelable, and visitorType uses a flag followed by its name.
 */
package ru.tordarix.zhkh.data

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import ru.tordarix.vdgb_baseobjects.Date

/**
 * Every field is nullable, so a JSON reply may leave out any key; only numberPass is a var and can
 * be replaced after parsing.
 */
data class CarpassData(
    @Json(name = "number_pass") var numberPass: String?,
    @Json(name = "date_create") val dateCreate: Date?,
    @Json(name = "visitor_type") val visitorType: VisitorType?,
    @Json(name = "visitor_special_type") val serviceCar: String?,
    @Json(name = "visitor_name") val visitorName: String?,
    @Json(name = "applicant_name") val applicantName: String?,
    @Json(name = "car_number") val carNumber: String?,
    @Json(name = "car_region") val carRegion: String?,
    @Json(name = "status") val status: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "comment") val comment: String?,
    @Json(name = "car_info") val info: String?,
    @Json(name = "date_of_visitor_check_in_expected") val dateExpected: Date?,
    @Json(name = "date_of_visitor_check_in") val dateIn: Date?,
    @Json(name = "time_spent_seconds") val time: String?,
    @Json(name = "date_of_canceled_status") val dateCancel: Date?,
    @Json(name = "comment_for_canceled_status") val commentCancel: String?,
) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CarpassData> = Creator()
    }

    class Creator : Parcelable.Creator<CarpassData> {
        override fun createFromParcel(parcel: Parcel): CarpassData {
            // The arguments are positional, so each read here must match the write at the same
            // position in writeToParcel; for example, swapping the phone and comment writeString
            // calls would silently swap those two values.
            return CarpassData(
                parcel.readString(),
                parcel.readParcelable(CarpassData::class.java.classLoader),
                if (parcel.readInt() == 0) null else VisitorType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(CarpassData::class.java.classLoader),
                parcel.readParcelable(CarpassData::class.java.classLoader),
                parcel.readString(),
                parcel.readParcelable(CarpassData::class.java.classLoader),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<CarpassData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(numberPass)
            writeParcelable(dateCreate, flags)
            // visitorType is written inline after an int flag: 1 followed by its name, or 0 for
            // null. createFromParcel checks this flag first.
            visitorType?.also {
                writeInt(1)
                writeString(it.name)
            } ?: run {
                writeInt(0)
            }
            writeString(serviceCar)
            writeString(visitorName)
            writeString(applicantName)
            writeString(carNumber)
            writeString(carRegion)
            writeString(status)
            writeString(phone)
            writeString(comment)
            writeString(info)
            writeParcelable(dateExpected, flags)
            writeParcelable(dateIn, flags)
            writeString(time)
            writeParcelable(dateCancel, flags)
            writeString(commentCancel)
        }
    }
}
