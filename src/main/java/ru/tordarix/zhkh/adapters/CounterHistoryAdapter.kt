/*
 * Backs a ListView of a counter's reading history, where each entry is either a year header or a
 * dated reading row. getView picks the row kind for each entry from whether its year is set. One
 * of two builders then inflates a fresh layout and fills it from the entry at that position. A
 * reading row shows up to three values, taken in order from the entry's detail list.
 */
package ru.tordarix.zhkh.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.counters.CounterHistory

class CounterHistoryAdapter (
    context: Context,
    counterHistories: List<CounterHistory>,
    unit: String
) : BaseAdapter() {
    private val mContext: Context = context
    private val mCounterHistories: List<CounterHistory> = counterHistories
    private val mUnit: String = unit

    override fun getCount(): Int = mCounterHistories.size

    override fun getItem(position: Int): Any = mCounterHistories[position]

    override fun getItemId(position: Int): Long = 0

    /**
     * An entry with a non-null year is drawn as a header showing only that year. Every other entry
     * is drawn as a reading row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View =
        if (mCounterHistories[position].year != null)
            getHeaderView(mContext, position, convertView)
        else
            getView(mContext, position, convertView)

    fun getHeaderView(context: Context, position: Int, convertView: View?): View {
        var convertView = convertView
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new layout is inflated on every call, so the passed convertView is replaced rather
        // than reused. With a null root, the attach flag has no effect.
        convertView = layoutInflater.inflate(R.layout.counter_history_header, null, true)
        val title: TextView? = convertView.findViewById(R.id.title)
        title?.text = mCounterHistories[position].year

        return convertView
    }

    fun getView(context: Context, position: Int, convertView: View?): View {
        var convertView = convertView
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        convertView = layoutInflater.inflate(R.layout.counter_history_row, null, true)
        val date: TextView? = convertView?.findViewById(R.id.date)
        val dayReadings: LinearLayout? = convertView?.findViewById(R.id.day_readings)
        val dayReadingsValue: TextView? = convertView?.findViewById(R.id.day_readings_value)
        val nightReadings: LinearLayout? = convertView?.findViewById(R.id.night_readings)
        val nightReadingsValue: TextView? = convertView?.findViewById(R.id.night_readings_value)
        val peakReadings: LinearLayout? = convertView?.findViewById(R.id.peak_readings)
        val peakReadingsValue: TextView? = convertView?.findViewById(R.id.peak_readings_value)

        val counterHistory = mCounterHistories[position]
        // A missing detail list is treated as empty, so the row then shows only the date.
        val counterHistoryDetails =
            if (counterHistory.counterHistoryDetails != null) counterHistory.counterHistoryDetails else ArrayList()

        date?.text = counterHistory.date?.getFullDate(false)
        // Blocks are switched on by index: details at 0, 1 and 2 fill the day, night and peak
        // blocks. With two details, day and night become visible, and the peak block keeps
        // whatever visibility the layout gives it.
        if (counterHistoryDetails!!.size > 0) {
            dayReadings?.visibility = View.VISIBLE
            dayReadingsValue?.text = counterHistoryDetails[0].value?.stringValue(3, 6)
        }
        if (counterHistoryDetails.size > 1) {
            nightReadings?.visibility = View.VISIBLE
            nightReadingsValue?.text = counterHistoryDetails[1].value?.stringValue(3, 6)
        }
        if (counterHistoryDetails.size > 2) {
            peakReadings?.visibility = View.VISIBLE
            peakReadingsValue?.text = counterHistoryDetails[2].value?.stringValue(3, 6)
        }

        return convertView!!
    }
}
