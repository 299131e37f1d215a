/*
 * Follows one auto-payment from creation to deletion, then deletes the saved card it used. The
 * invoice is paid with the card after its confirmation dialog, the completed screen's offer leads
 * to AutoPayActivity, and SettingsPayActivity, opened from the main menu, loads both lists from
 * the server, so each check polls with waitUntil. delete uses the latest popup menu and the latest
 * dialog, so it has to follow a tap on a row's menu button.
 */
package ru.tordarix.zhkh.jobs

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import ru.tordarix.payment.activities.AutoPayActivity
import ru.tordarix.payment.activities.PayCompletedActivity
import ru.tordarix.payment.activities.SettingsPayActivity
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.PayHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J27: an invoice paid with the saved card offers an auto-payment on the completed screen; the
 * auto-payment created there is listed in the payment settings (from the server); deleting it,
 * and then the card, leaves them off the lists.
 */
@RunWith(RobolectricTestRunner::class)
class J27AutoPayTest {

    @Test
    fun createAutoPaymentThenDeleteItAndTheCard() {
        val main = AppHost.startDemo() as MainActivity
        val pay = PayHost.openMainInvoice(main)!!
        // The saved card is offered first; paying with it asks for a confirmation.
        pay.findViewById<View>(R.id.continue_button).performClick()
        AppHost.idle()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.positive_button).performClick()
        var completed: PayCompletedActivity? = null
        // The completed screen is started after the payment goes through, so the follow is retried
        // until it yields an activity; the lambda stores it in completed for the steps below.
        assertTrue(AppHost.waitUntil(20) { completed = AppHost.follow(pay)?.get() as PayCompletedActivity?; completed != null })
        val offer = completed!!.findViewById<CheckBox>(R.id.checkBoxConnectAutoPay)
        // The offer has to be visible; checked before closing, it makes the close button lead to
        // the auto-payment form.
        assertTrue(offer.isShown)
        offer.isChecked = true
        completed!!.findViewById<View>(R.id.close_button).performClick()

        val autoPay = AppHost.follow(completed!!)!!.get() as AutoPayActivity
        AppHost.idle()
        autoPay.findViewById<TextInputLayout>(R.id.inputLayoutAutoPayName).editText!!.setText("Коммуналка")
        autoPay.findViewById<TextInputLayout>(R.id.inputLayoutAutoPayEmail).editText!!.setText("anna@example.com")
        autoPay.findViewById<View>(R.id.buttonSave).performClick()
        // Saving goes to the server and the form finishes after it replies, hence the wait.
        assertTrue(AppHost.waitUntil(20) { autoPay.isFinishing })

        shadowOf(main).clickMenuItem(R.id.action_autopay_settings)
        val settings = AppHost.follow(main)!!.get() as SettingsPayActivity
        val autoPays = settings.findViewById<RecyclerView>(R.id.autoPayRecyclerView)
        val cards = settings.findViewById<RecyclerView>(R.id.cardRecyclerView)
        // The server keeps one auto-payment per card and invoice: the card's one now has the new name.
        assertTrue(AppHost.waitUntil(20) { PayHost.row(autoPays, "Коммуналка") != null })

        PayHost.row(autoPays, "Коммуналка")!!.findViewById<View>(R.id.moreImageButton).performClick()
        delete()
        val list = settings.findViewById<View>(R.id.emptyAutoPaymentsGroup)
        assertTrue(AppHost.waitUntil(20) { list.visibility == View.GONE })

        // Without auto-payments the cards are listed vertically, each with its menu.
        assertTrue(AppHost.waitUntil(20) { PayHost.row(cards, "")?.findViewById<View>(R.id.moreImageButton) != null })
        PayHost.row(cards, "")!!.findViewById<View>(R.id.moreImageButton).performClick()
        delete()
        // With the card deleted, the cards' empty-state group becomes visible.
        assertTrue(AppHost.waitUntil(20) { settings.findViewById<View>(R.id.groupEmpty).visibility == View.VISIBLE })
    }

    private fun delete() {
        // Robolectric records the popup the menu button opened; its listener is called with the
        // delete item as a tap on that item would.
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.action_pay_delete))
        // The confirmation dialog's positive button carries out the deletion.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.positive_button).performClick()
    }
}
