/*
 * Opens the calculations section of a demo session and waits until the periods list has rows. It
 * then checks the line chart against the list and drives the type and month drop-downs through
 * choose, which calls each field's own item-click listener. The list's unfiltered row count and
 * the chart's first value are saved before any filter is applied. The later checks compare against
 * them: a type must change the plotted amounts, and a month must hide the chart and shorten the
 * list.
 */
package ru.tordarix.zhkh.jobs

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J08: the calculations section lists the periods of the server's data with a line chart of the
 * last ones; choosing a type re-charts and narrows the list, choosing a month leaves that month.
 */
@RunWith(RobolectricTestRunner::class)
class J08ChargesTest {

    @Test
    fun periodsChartAndFilters() {
        val main = AppHost.startDemo() as MainActivity
        main.handleSectionSelect(R.id.section_calculations)
        // The safe calls give 0 while the fragment's views are not inflated yet, so the wait keeps
        // polling instead of failing.
        assertTrue(AppHost.waitUntil(30) {
            (main.findViewById<RecyclerView>(R.id.recycler_view_calclulations)?.adapter?.itemCount ?: 0) > 0
        })
        val list = main.findViewById<RecyclerView>(R.id.recycler_view_calclulations)
        AppHost.idle()
        println("CALC: " + AppHost.texts(main))
        val periods = list.adapter!!.itemCount
        val chart = main.findViewById<LineChart>(R.id.linechart_calculations)
        assertEquals(View.VISIBLE, chart.visibility)
        // The chart plots at most six periods: 4 periods give 4 entries, 10 give 6.
        assertEquals(minOf(6, periods), chart.data.dataSets[0].entryCount)
        // First plotted amount with no type chosen, kept to compare after a type is picked.
        val allCharged = chart.data.dataSets[0].getEntryForIndex(0).y

        // A type other than the unfiltered one must plot different amounts at the first entry.
        choose(main.findViewById(R.id.textInputEditText_type), 2)
        println("CALC type: " + AppHost.texts(main))
        assertNotEquals(allCharged, chart.data.dataSets[0].getEntryForIndex(0).y)

        // The month of the first period shown.
        val firstPeriod = list.getChildAt(0).findViewById<TextView>(R.id.text_view_period).text.split(" ")[0]
        val month = main.findViewById<AutoCompleteTextView>(R.id.textInputEditText_month)
        // The month list entry is matched ignoring case; first throws if none matches, which fails
        // the test.
        choose(month, (0 until month.adapter.count).first { month.adapter.getItem(it).toString().equals(firstPeriod, true) })
        println("CALC month: " + AppHost.texts(main))
        assertEquals(View.GONE, chart.visibility)
        assertTrue(list.adapter!!.itemCount < periods)
    }

    /** Picks item [index] of a drop-down field, as a tap on it does. */
    private fun choose(field: AutoCompleteTextView, index: Int) {
        // filter = false keeps the drop-down from filtering or opening on the new text; the
        // listener is then called directly, because no popup tap happens in the test.
        field.setText(field.adapter.getItem(index).toString(), false)
        field.onItemClickListener.onItemClick(null, field, index, index.toLong())
        AppHost.idle()
    }
}
