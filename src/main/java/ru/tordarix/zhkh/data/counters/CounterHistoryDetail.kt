/*
 * Parcelable pair of a nullable tariff name and a Sum amount, written inline inside CounterHistory
 * parcels. The Parcel constructor reads the string and then the Sum, mirroring writeToParcel, so
 * their orders must stay in step.
 */
package ru.tordarix.zhkh.data.counters

import android.os.Parcel
import android.os.Parcelable

import ru.tordarix.vdgb_baseobjects.Sum

class CounterHistoryDetail(val tariffName :String?,val value: Sum?) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CounterHistoryDetail> = Creator()
    }
    class Creator : Parcelable.Creator<CounterHistoryDetail> {
        override fun createFromParcel(source: Parcel): CounterHistoryDetail = CounterHistoryDetail(source)
        override fun newArray(size: Int): Array<CounterHistoryDetail?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0
    /**
     * This class's own class loader is used to resolve the parcelled Sum.
     */
    constructor(source: Parcel) : this(source.readString(), source.readParcelable(CounterHistoryDetail::class.java.classLoader)){
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tariffName)
        dest.writeParcelable(value,flags)
    }


}
