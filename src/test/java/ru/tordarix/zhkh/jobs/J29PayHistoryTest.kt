package ru.tordarix.zhkh.jobs

import android.view.View
import android.widget.ListView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.tordarix.payment.activities.PayDetailsActivity
import ru.tordarix.payment.activities.ReceiptViewActivity
import ru.tordarix.payment.fragments.ContractorPayHistoryFragment
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.PayHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J29: the payment section's history tab lists the server's payments of the account; a paid
 * payment's details open, and its receipt PDF is downloaded, opens in the receipt viewer and is
 * saved to Downloads.
 */
@RunWith(RobolectricTestRunner::class)
class J29PayHistoryTest {

    @Test
    fun historyDetailsAndReceipt() {
        val main = AppHost.startDemo() as MainActivity
        main.handleSectionSelect(R.id.section_payment)
        AppHost.idle(1000)
        main.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.select()
        var history: ListView? = null
        assertTrue(AppHost.waitUntil(30) {
            history = PayHost.fragment(main, ContractorPayHistoryFragment::class.java)?.view?.findViewById(R.id.history)
            (history?.adapter?.count ?: 0) > 0
        })
        // The server keeps two paid payments and a failed one for the account.
        assertEquals(3, history!!.adapter.count)
        println("HISTORY: " + (0 until 3).map { PayHost.texts(history!!.adapter.getView(it, null, history)) })
        PayHost.row(history!!, "main_all")!!.performClick()
        AppHost.idle()
        val details = AppHost.follow(main)!!.get() as PayDetailsActivity
        println("DETAILS: " + AppHost.texts(details))
        // The receiver has a payment account: its bank details are shown.
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).any { it.startsWith("Р/с ") })
        details.findViewById<View>(R.id.receipt).performClick()
        var receipt: ReceiptViewActivity? = null
        assertTrue(AppHost.waitUntil(30) {
            receipt = AppHost.follow(details)?.get() as ReceiptViewActivity?
            receipt != null
        })
        assertEquals(1, PayHost.pdfPages(receipt!!.findViewById(R.id.pdfView)))

        // From Android 10 on the receipt goes to Downloads without asking for a permission.
        receipt!!.findViewById<View>(R.id.button_download).performClick()
        AppHost.idle()
        assertEquals("Файл сохранён в папку \"Загрузки\"", ShadowToast.getTextOfLatestToast())
    }
}
