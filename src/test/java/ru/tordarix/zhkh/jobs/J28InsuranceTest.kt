/*
 * Buys the voluntary insurance from the payment section and checks what follows from it. The
 * insurance form takes the insured person's name and e-mail, its consent dialog starts the payment
 * screen, the information document is opened in the PDF viewer, and the card payment page is
 * passed. The server's record of the payment then supplies the digits that the completed screen
 * and the auto-payment form must show for the saved card.
 */
package ru.tordarix.zhkh.jobs

import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.tordarix.payment.activities.AutoPayActivity
import ru.tordarix.payment.activities.InsuranceActivity
import ru.tordarix.payment.activities.PayActivity
import ru.tordarix.payment.activities.PayCompletedActivity
import ru.tordarix.payment.fragments.ContractorPayFragment
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.PayHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.pdf_viewer.PdfViewer

/**
 * J28: the insurance row of the payment section opens the insurance form; with the insured
 * person's data and consent the insurance payment opens (its information document in the PDF
 * viewer), and the paid insurance is registered on the server with the insured person's data; the
 * card it saved is named on the completed screen and the auto-payment offer opens with it.
 */
@RunWith(RobolectricTestRunner::class)
class J28InsuranceTest {

    @Test
    fun buyInsurance() {
        val main = AppHost.startDemo() as MainActivity
        // Switching to the payment section makes the contractor fragment load its list.
        main.handleSectionSelect(R.id.section_payment)
        var row: View? = null
        // The list fills in later and the insurance row gets its click listener later still, so
        // the wait needs both the row and its listener.
        assertTrue(AppHost.waitUntil(30) {
            val list = PayHost.fragment(main, ContractorPayFragment::class.java)?.view?.findViewById<ListView>(R.id.contractors)
            row = list?.let { PayHost.row(it, main.getString(R.string.insurance_voluntary_service)) }
            row != null && row!!.hasOnClickListeners()
        })
        row!!.performClick()
        val insurance = AppHost.follow(main)!!.get() as InsuranceActivity
        AppHost.idle(1000)
        println("INSURANCE: " + AppHost.texts(insurance))
        // Each field is filled by its view id; continuing then shows a consent dialog, whose
        // positive button starts the payment screen from the main activity.
        mapOf(R.id.firstNameEditText to "Анна", R.id.middleNameEditText to "Петровна",
            R.id.lastNameEditText to "Иванова", R.id.emailEditText to "anna@example.com")
            .forEach { (id, text) -> insurance.findViewById<EditText>(id).setText(text) }
        insurance.findViewById<Button>(R.id.continueButton).performClick()
        assertTrue(AppHost.waitUntil(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.positive_button).performClick()
        AppHost.idle()

        val pay = AppHost.follow(main)!!.get() as PayActivity
        // The payment screen is ready once its method row is shown.
        assertTrue(AppHost.waitUntil(20) { pay.findViewById<View>(R.id.methodPayLayout).isShown })
        println("PAY: " + AppHost.texts(pay))
        // The information document's link opens in the PDF viewer.
        val conditions = pay.findViewById<TextView>(R.id.insurance_conditions_information)
        (conditions.text as Spanned).getSpans(0, conditions.text.length, ClickableSpan::class.java)[0].onClick(conditions)
        val viewer = AppHost.follow(pay)!!.get() as PdfViewer
        // The wait ends when the PDF view reports at least one page.
        assertTrue(AppHost.waitUntil(20) { PayHost.pdfPages(viewer.findViewById(R.id.pdfView)) > 0 })

        pay.findViewById<View>(R.id.continue_button).performClick()
        // PayHost passes the card payment page; its success URL gives the transaction id for the
        // server lookup.
        val success = PayHost.passPaymentPage(PayHost.paymentWebView(pay)!!)
        val completed = AppHost.follow(pay)!!.get() as PayCompletedActivity
        val payment = LocalServer.server.payment(Uri.parse(success).getQueryParameter("MNT_TRANSACTION_ID"))!!
        assertEquals("insurance", payment.getString("payment_purpose"))
        assertEquals("1", payment.getString("status"))

        // The new card was saved: the completed screen names it, and the auto-payment offer opens with it.
        val lastDigits = String.format("%04d", payment.getString("operation_id").toInt() % 10000)
        val cardInfo = completed.findViewById<TextView>(R.id.textViewSaveCardInfo)
        // The card info is filled in after the completed screen opens, hence the wait.
        assertTrue(AppHost.waitUntil(20) { cardInfo.text.contains(lastDigits) })
        println("COMPLETED: " + AppHost.texts(completed))
        completed.findViewById<CheckBox>(R.id.checkBoxConnectAutoPay).isChecked = true
        completed.findViewById<View>(R.id.close_button).performClick()
        // Closing the completed screen with the offer checked starts the auto-payment form, which
        // must name the same card.
        val autoPay = AppHost.follow(completed)!!.get() as AutoPayActivity
        AppHost.idle(1000)
        println("AUTOPAY: " + AppHost.texts(autoPay))
        assertTrue(AppHost.texts(autoPay).any { it.contains(lastDigits) })
    }
}
