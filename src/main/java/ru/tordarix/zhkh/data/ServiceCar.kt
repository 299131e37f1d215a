/*
 * Holds an id and a name, read by Moshi from the JSON keys "ID" and "NAME", and passed through a
 * Parcel as two strings.
 */
package ru.tordarix.zhkh.data

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class ServiceCar(
    @Json(name = "ID") val id: String,
    @Json(name= "NAME") val name: String
) : Parcelable {

    /**
     * The string form is the name alone; the id is left out.
     */
    override fun toString(): String {
        return name
    }

    /**
     * Reads the strings in the order writeToParcel writes them, id then name; a null string throws
     * at !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServiceCar> {
        override fun createFromParcel(parcel: Parcel): ServiceCar {
            return ServiceCar(parcel)
        }

        override fun newArray(size: Int): Array<ServiceCar?> {
            return arrayOfNulls(size)
        }
    }
}
