package ru.tordarix.zhkh.jobs

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.tordarix.payment.activities.PayActivity
import ru.tordarix.payment.activities.PayCompletedActivity
import ru.tordarix.payment.fragments.BankChooseFragment
import ru.tordarix.payment.fragments.PaymentMethodChooseFragment
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.PayHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J26: the payment section lists the invoices with the server's payment methods; the main invoice
 * is paid by card on the payment page, whose success redirect opens the completed screen, and the
 * payment is done on the server. Paid by SBP, it goes on in the installed bank app the person chooses.
 */
@RunWith(RobolectricTestRunner::class)
class J26PayInvoiceTest {

    @Test
    fun payInvoiceOnPaymentPage() {
        val main = AppHost.startDemo() as MainActivity
        val pay = PayHost.openMainInvoice(main)!!
        println("PAY: " + AppHost.texts(pay))

        // The saved card comes first; the person picks the card on the payment page instead. The
        // device turns on the payment page: the rebuilt page goes on with the same payment.
        paymentPage(pay, "Банковская карта")
        val turned = AppHost.recreate(pay) as PayActivity
        val success = PayHost.passPaymentPage(PayHost.paymentWebView(turned)!!)

        val completed = AppHost.follow(turned)!!.get()
        assertTrue(completed is PayCompletedActivity)
        AppHost.idle(2000)
        println("COMPLETED: " + AppHost.texts(completed))
        val payment = LocalServer.server.payment(Uri.parse(success).getQueryParameter("MNT_TRANSACTION_ID"))!!
        assertEquals("1", payment.getString("status"))
        assertEquals("main_all", payment.getString("payment_purpose"))

        // By SBP: the payment page sends the WebView to the SBP link; of the SBP list's bank apps
        // two are installed, the chooser lists them, and the chosen one gets the link by its scheme.
        for ((pkg, label) in listOf("ru.vtb24.mobilebanking.android" to "ВТБ", "ru.alfabank.mobile.android" to "Альфа-Банк")) {
            shadowOf(main.packageManager).installPackage(PackageInfo().also {
                it.packageName = pkg
                it.applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
            shadowOf(main.packageManager).setApplicationIcon(pkg, ColorDrawable(Color.GREEN))
        }
        val sbp = PayHost.openMainInvoice(main)!!
        PayHost.passPaymentPage(paymentPage(sbp, "Система быстрых платежей"))
        val banks = PayHost.fragment(sbp, BankChooseFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(2, banks.adapter!!.itemCount)
        PayHost.row(banks, "ВТБ")!!.performClick()
        val bankApp = shadowOf(sbp).nextStartedActivity
        assertEquals("bank110000000005", bankApp.data!!.scheme)
        assertEquals("qr.nspk.ru", bankApp.data!!.host)
        assertTrue(sbp.isFinishing)
    }

    /** Picks [method] on the payment screen and goes on; the payment page's WebView. */
    private fun paymentPage(pay: PayActivity, method: String): WebView {
        pay.findViewById<View>(R.id.methodPayLayout).performClick()
        AppHost.idle()
        val chooser = PayHost.fragment(pay, PaymentMethodChooseFragment::class.java)!!
        val methods = chooser.requireView().findViewById<RecyclerView>(R.id.paymentMethodsRecyclerView)
        PayHost.row(methods, method)!!.performClick()
        AppHost.idle()
        pay.findViewById<View>(R.id.continue_button).performClick()
        return PayHost.paymentWebView(pay)!!
    }
}
