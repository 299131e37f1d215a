/*
 * Opens the invoice section of a demo session and answers the paper-invoice prompt. The prompt is
 * a DialogFragment held in the invoice fragment's child manager under a tag. The refusal must
 * reach the local server, which then reports "N" for demo2. The test then checks the invoice
 * items, checks that the period field defaults to the previous month, and switches to another
 * period. Last, the section is opened again after a detour to the main section. The answer must be
 * kept between the two openings, so the prompt must not come back.
 */
package ru.tordarix.zhkh.jobs

import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.sections.fragment.invoice.InvoiceFragment

/**
 * J09: the invoice section asks once about the paper invoice and sends the refusal to the server;
 * it shows the server's items and totals of the latest period, and another period shows its own.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")   // a tall screen, so the items list gets room below the totals
class J09InvoiceTest {

    @Test
    fun invoiceOfAPeriodAndPaperInvoiceOptOut() {
        val main = AppHost.startDemo() as MainActivity
        main.handleSectionSelect(R.id.section_invoice)
        // Gives the fragment and its prompt time to be added before they are looked up by
        // container id and tag.
        AppHost.idle(1000)
        val invoice = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as InvoiceFragment
        val prompt = invoice.childFragmentManager.findFragmentByTag("PrintInvoiceFragment") as DialogFragment
        prompt.requireView().findViewById<CheckBox>(R.id.checkBox_refuse).isChecked = true
        prompt.requireView().findViewById<View>(R.id.save_button).performClick()
        // Polls the server's stored answer, so a refusal saved only on the device would not pass.
        assertTrue(AppHost.waitUntil(20) { LocalServer.server.printInvoice("demo2") == "N" })

        assertTrue(AppHost.waitUntil(20) {
            (main.findViewById<RecyclerView>(R.id.recyclerViewInvoice)?.adapter?.itemCount ?: 0) > 0
        })
        AppHost.idle()
        val latest = AppHost.texts(main)
        println("INVOICE: $latest")
        assertTrue(latest.contains("Содержание и ремонт жилого помещения"))

        val period = main.findViewById<AutoCompleteTextView>(R.id.textInputEditText_period)
        val shown = period.text.toString()
        // Expected default: the month before now, written as the standalone Russian month name
        // ("LLLL") and a four-digit year; case is ignored in the comparison because the field may
        // capitalise it.
        val lastMonth = java.time.YearMonth.now().minusMonths(1)
            .format(java.time.format.DateTimeFormatter.ofPattern("LLLL yyyy", java.util.Locale("ru")))
        assertTrue("$shown, not $lastMonth", shown.equals(lastMonth, ignoreCase = true))
        // Whichever of the first two entries is not shown, so the new choice always differs from
        // the current one.
        val other = if (period.adapter.getItem(0).toString() == shown) 1 else 0
        period.setText(period.adapter.getItem(other).toString(), false)
        // Same pattern as picking from a drop-down: set the text without filtering, then call the
        // item listener with the index.
        period.onItemClickListener.onItemClick(null, period, other, other.toLong())
        AppHost.idle()
        println("INVOICE other: " + AppHost.texts(main))
        assertNotEquals(shown, period.text.toString())
        // The whole screen's text is compared, so another period must change at least one shown
        // value.
        assertNotEquals(latest, AppHost.texts(main))

        // The prompt was answered: the section opens again without it.
        main.handleSectionSelect(R.id.section_main)
        main.handleSectionSelect(R.id.section_invoice)
        AppHost.idle(1000)
        val again = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as InvoiceFragment
        // No prompt fragment under the tag means the stored answer was honoured.
        assertEquals(null, again.childFragmentManager.findFragmentByTag("PrintInvoiceFragment"))
    }
}
