/*
 * ServiceTariff is one tariff row inside a Service: name, price kept as text, counted units and
 * the charged sum. It parcels these four fields in a fixed order and rebuilds them in the same
 * order.
 */
package ru.tordarix.zhkh.data.invoice

import android.os.Parcel
import android.os.Parcelable

import ru.tordarix.vdgb_baseobjects.Sum

class ServiceTariff(
    /**
     * Наименование услуги
     * */
    var name : String? = null,
    /**
     * Цена услуги
     * */
    var price : String? = null,
    /**
     * Начислено единиц
     * */
    var counts : Sum? = null,
    /**
     * Начислено сумма
     * */
    var total : Sum? = null
) : Parcelable {
    /**
     * Service writes these bytes inline in its own parcel, so changing this layout also changes
     * Service's parcel layout.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(price)
        out.writeParcelable(counts, flags)
        out.writeParcelable(total, flags)
    }

    class Creator : Parcelable.Creator<ServiceTariff> {
        override fun createFromParcel(parcel: Parcel): ServiceTariff {
            // Named arguments are evaluated in the order written, so the reads run name, price,
            // counts, total, matching writeToParcel.
            return ServiceTariff(
                name = parcel.readString(),
                price = parcel.readString(),
                counts = parcel.readParcelable(ServiceTariff::class.java.classLoader),
                total = parcel.readParcelable(ServiceTariff::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ServiceTariff?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents() : Int { return 0 }

    companion object {
        /**
         * Service.Creator also calls this directly for each nested tariff.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceTariff> = Creator()
    }
}
