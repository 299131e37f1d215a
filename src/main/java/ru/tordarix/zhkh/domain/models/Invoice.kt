/*
 * Holds one invoice's fields, mostly nullable, and moves them through an Android Parcel by hand.
 * writeToParcel and createFromParcel handle the fields in the same fixed order. The nullable
 * service list is framed by the private writeServiceList and readServiceList pair. The two sides
 * must stay in step, since the Parcel carries no field names. getCalculatedWithPenalties returns
 * overallTotal when set, otherwise total.
 */
package ru.tordarix.zhkh.domain.models

import android.os.Parcel
import android.os.Parcelable
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.data.invoice.Penalties
import ru.tordarix.zhkh.data.invoice.Service

class Invoice(
    var id: String? = null,
    var type: String? = null,
    var name: String? = null,
    var code: String? = null,
    var codeType: String? = null,
    var date: Date? = null,
    var startAmount: Sum? = null,
    var endAmount: Sum? = null,
    var payed: Sum? = null,
    var total: Sum? = null,
    var overallTotal: Sum? = null,
    var penalties: Penalties? = null,
    var services: List<Service?>? = null,
    var calculation: Sum? = null,
    var isPayed: Boolean = false
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Invoice> {
        /**
         * Arguments follow the constructor's parameter order, which matches the write order in
         * writeToParcel: five strings, seven parcelables, the service list, calculation, then
         * isPayed as an int.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Invoice(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readParcelable(Invoice::class.java.classLoader),
                readParcelable(Invoice::class.java.classLoader),
                readParcelable(Invoice::class.java.classLoader),
                readParcelable(Invoice::class.java.classLoader),
                readParcelable(Invoice::class.java.classLoader),
                readParcelable(Invoice::class.java.classLoader),
                readParcelable(Invoice::class.java.classLoader),
                readServiceList(),
                readParcelable(Invoice::class.java.classLoader),
                readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Invoice?> {
            return arrayOfNulls(size)
        }

        /**
         * Reads the framing written by writeServiceList: a presence flag, where 0 means the list
         * was null, then the size. Each slot then has its own flag, followed by the service's
         * fields when that flag is non-zero.
         */
        private fun Parcel.readServiceList(): ArrayList<Service?>? {
            val exist = this.readInt()
            if (exist == 0) return null
            val size = this.readInt()
            val list = ArrayList<Service?>(size)
            for (i in 0 until size) {
                val obj = this.readInt()
                // Items are built straight from Service.CREATOR because writeServiceList writes
                // them without a class name.
                val service = if (obj == 0) null else Service.CREATOR.createFromParcel(this)
                list.add(service)
            }
            return list
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(codeType)
        parcel.writeParcelable(date, flags)
        parcel.writeParcelable(startAmount, flags)
        parcel.writeParcelable(endAmount, flags)
        parcel.writeParcelable(payed, flags)
        parcel.writeParcelable(total, flags)
        parcel.writeParcelable(overallTotal, flags)
        parcel.writeParcelable(penalties, flags)
        parcel.writeServiceList(services, flags)
        parcel.writeParcelable(calculation, flags)
        // Booleans go in as 1 or 0, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isPayed) 1 else 0)
    }

    private fun Parcel.writeServiceList(
        services: List<Service?>?,
        flags: Int = 0
    ) {
        // The leading 0 or 1 lets the reader tell a null list from an empty one, which is written
        // as 1 followed by size 0.
        if (services == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(services.size)

            for (i in services.indices) {
                val service = services[i]
                if (service == null)
                    writeInt(0)
                else {
                    writeInt(1)
                    service.writeToParcel(this, flags)
                }
            }
        }
    }

    //Методы для получения необходимых для обработки данных
    fun getCalculatedWithPenalties() =
        if (this.overallTotal != null) this.overallTotal!!
        else this.total!!
}
