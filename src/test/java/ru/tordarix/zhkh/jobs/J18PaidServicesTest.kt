/*
 * Adds the stub account by its access code and orders two paid works as a ticket. It waits until
 * the tickets section shows its button and the work catalogue is in the app's database. It then
 * takes one work from the top level and one from a nested category into the cart, and orders the
 * cart, which opens the ticket form. The form is filled and sent, and an optional profile prompt
 * is passed. The server's ordered works are then compared, and the ticket stored in the database
 * is checked. Each screen in the chain is reached by following the activity its predecessor
 * started.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.tordarix.stubs.server.StubServer
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.CartActivity
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.PaidServicesActivity
import ru.tordarix.zhkh.activities.TicketActivity
import ru.tordarix.zhkh.db.DBOperations

/**
 * J18: from the tickets section, two works of the paid-services catalogue go into the cart and
 * are ordered as a ticket: the tickets server holds the ticket with that order, and the app stores
 * the ticket.
 */
@RunWith(RobolectricTestRunner::class)
class J18PaidServicesTest {
    /**
     * The apostrophe is part of the ticket text, and the last assert compares the stored ticket
     * with it exactly.
     */
    private val TEXT = "Заказ платных работ в квартиру, подъезд со стороны ул. Д'Арк"

    @Test
    fun cartOrderedAsTicket() {
        // Demo accounts may not send tickets: the account is added by its access code.
        val main = AppHost.startWithAccount(StubServer.ACCESS_CODE) as MainActivity
        AppHost.idle(1000)

        main.handleSectionSelect(R.id.section_tickets)
        // The safe call and the == true check cover the time before the section's view exists.
        assertTrue(AppHost.waitUntil(40) { main.findViewById<View>(R.id.paid_services_button)?.isShown == true })
        // The catalogue is loaded in the background once the section shows its button.
        assertTrue(AppHost.waitUntil(20) { DBOperations(main).getWorks(StubServer.ACCESS_CODE).isNotEmpty() })
        AppHost.idle()
        main.findViewById<View>(R.id.paid_services_button).performClick()
        val catalogue = AppHost.follow(main)!!.get() as PaidServicesActivity
        println("CATALOGUE: " + AppHost.texts(catalogue))
        // Tapping a plain work puts it in the cart, which the later list of ordered works proves.
        row(catalogue, "Вывоз строительного мусора").performClick()
        // A category row opens a nested catalogue screen, followed like any other started
        // activity.
        row(catalogue, "Сантехнические работы").performClick()
        val plumbing = AppHost.follow(catalogue)!!.get() as PaidServicesActivity
        row(plumbing, "Замена смесителя").performClick()
        plumbing.findViewById<View>(R.id.order_button).performClick()
        val cart = AppHost.follow(plumbing)!!.get() as CartActivity
        println("CART: " + AppHost.texts(cart))
        cart.findViewById<View>(R.id.order_button).performClick()
        val ticket = AppHost.follow(cart)!!.get() as TicketActivity
        // Gives the ticket form time to fill in what it takes from the cart before the fields are
        // set.
        AppHost.idle(500)

        ticket.findViewById<EditText>(R.id.ticket_text).setText(TEXT)
        ticket.findViewById<EditText>(R.id.ticket_full_name).setText("Иванова Анна")
        ticket.findViewById<EditText>(R.id.edit_phone).setText("9161234567")
        ticket.findViewById<EditText>(R.id.ticket_email).setText("anna@example.com")
        ticket.findViewById<CheckBox>(R.id.mConsentCheckBox).isChecked = true
        ticket.findViewById<View>(R.id.send_button).performClick()
        AppHost.idle()
        // A changed phone is offered for the profile first: continue without saving.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            click(dialog.window!!.decorView, ticket.getString(R.string.personal_information_continue_without_saving))
        }
        // This polls until the send has reached the server. The sorted comparison below then makes
        // the order of the works irrelevant.
        assertTrue(AppHost.waitUntil(30) { LocalServer.server.orderedWorks(StubServer.ACCESS_CODE).isNotEmpty() })
        assertEquals(listOf("Замена смесителя", "Вывоз строительного мусора").sorted(),
            LocalServer.server.orderedWorks(StubServer.ACCESS_CODE).sorted())
        // The sent ticket is stored in the app as well, apostrophe and all.
        assertTrue(AppHost.waitUntil(10) { DBOperations(main).getTickets(StubServer.ACCESS_CODE).any { it.text == TEXT } })
    }

    /**
     * Finds a laid-out row containing a TextView with exactly this name. The first call throws
     * when none does.
     */
    private fun row(activity: Activity, name: String): View {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it, mutableListOf()) }
    }

    /**
     * Searches depth-first and stops at the first TextView with exactly this text, returning what
     * its performClick returns. It gives false when nothing matches.
     */
    private fun click(v: View, text: String): Boolean {
        if (v is TextView && v.text.toString() == text) return v.performClick()
        if (v is ViewGroup) for (i in 0 until v.childCount) if (click(v.getChildAt(i), text)) return true
        return false
    }

    /**
     * Collects the text of every TextView under v depth-first into out, and returns that same
     * list.
     */
    private fun texts(v: View, out: MutableList<String>): List<String> {
        if (v is TextView) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }
}
