package ru.tordarix.zhkh.jobs

import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.payment.activities.PayCompletedActivity
import ru.tordarix.payment.fragments.PayProcessFragment
import ru.tordarix.payment.fragments.PaymentMethodChooseFragment
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.PayHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J26: the payment section lists the invoices with the server's payment methods; the main invoice
 * is paid by card on the payment page, whose success redirect opens the completed screen, and the
 * payment is done on the server.
 */
@RunWith(RobolectricTestRunner::class)
class J26PayInvoiceTest {

    @Test
    fun payInvoiceOnPaymentPage() {
        val main = AppHost.startDemo() as MainActivity
        val pay = PayHost.openMainInvoice(main)!!
        println("PAY: " + AppHost.texts(pay))

        // The saved card comes first; the person picks the card on the payment page instead.
        pay.findViewById<View>(R.id.methodPayLayout).performClick()
        AppHost.idle()
        val chooser = PayHost.fragment(pay, PaymentMethodChooseFragment::class.java)!!
        val methods = chooser.requireView().findViewById<RecyclerView>(R.id.paymentMethodsRecyclerView)
        PayHost.row(methods, "Банковская карта")!!.performClick()
        AppHost.idle()
        pay.findViewById<View>(R.id.continue_button).performClick()

        var process: PayProcessFragment? = null
        assertTrue(AppHost.waitUntil(30) { process = PayHost.fragment(pay, PayProcessFragment::class.java); process?.view != null })
        val success = PayHost.passPaymentPage(process!!.requireView().findViewById<WebView>(R.id.web_view))

        val completed = AppHost.follow(pay)!!.get()
        assertTrue(completed is PayCompletedActivity)
        AppHost.idle(2000)
        println("COMPLETED: " + AppHost.texts(completed))
        val payment = LocalServer.server.payment(Uri.parse(success).getQueryParameter("MNT_TRANSACTION_ID"))!!
        assertEquals("1", payment.getString("status"))
        assertEquals("main_all", payment.getString("payment_purpose"))
    }
}
