/*
 * Parcelable container for a nullable year string, a Date and a mutable list of detail entries.
 * writeToParcel emits the year, then the date, then the list, and the Parcel constructor reads
 * them back in that same order, so both sides must change together.
 */
package ru.tordarix.zhkh.data.counters

import android.os.Parcel
import android.os.Parcelable

import ru.tordarix.vdgb_baseobjects.Date

class CounterHistory(val year : String?, val date: Date?, var counterHistoryDetails: MutableList<CounterHistoryDetail>?) : Parcelable {
    /**
     * A null list makes this a no-op, so the detail is dropped rather than a new list being
     * created.
     */
    fun addCounterHistoryDetails(detail : CounterHistoryDetail) {
        counterHistoryDetails?.add(detail)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CounterHistory> = Creator()
    }
    class Creator : Parcelable.Creator<CounterHistory> {
        override fun createFromParcel(source: Parcel): CounterHistory = CounterHistory(source)
        override fun newArray(size: Int): Array<CounterHistory?> = arrayOfNulls(size)
    }
    override fun describeContents() = 0
    // A leading 0 marks a null detail list, otherwise 1 is followed by the size and the items
    constructor(source: Parcel) : this(source.readString(), source.readParcelable(CounterHistory::class.java.classLoader), if(source.readInt()==0) null else ArrayList<CounterHistoryDetail>().apply { repeat(source.readInt()){this.add( CounterHistoryDetail.CREATOR.createFromParcel(source)) } }){
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(year)
        dest.writeParcelable(date,flags)
        if(counterHistoryDetails == null) dest.writeInt(0)else{
            dest.writeInt(1)
            // Each item is written inline with its own writeToParcel, which matches the
            // constructor reading each one directly through CREATOR.
            dest.writeInt(counterHistoryDetails!!.size)
            counterHistoryDetails?.forEach{it.writeToParcel(dest,flags)}
        }
    }
}
