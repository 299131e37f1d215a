package ru.tordarix.zhkh.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.tordarix.stubs.server.StubServer
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.TicketViewActivity
import java.net.ServerSocket

/**
 * J17: the tickets section lists the tickets server's tickets; a completed one opens with the
 * accept button, and accepting it sets its status on the server and drops it from the active list;
 * a ticket in work is cancelled.
 */
@RunWith(RobolectricTestRunner::class)
class J17TicketsTest {
    private val LIGHTING = "Не работает освещение на лестничной площадке 5 этажа."
    private val LEAK = "Протекает кран на кухне, просьба прислать сантехника."

    @Test
    fun ticketsListedAcceptedAndCancelled() {
        // Demo accounts may not change tickets: the account is added by its access code.
        val main = AppHost.startWithAccount(StubServer.ACCESS_CODE) as MainActivity
        AppHost.idle(1000)

        main.handleSectionSelect(R.id.section_tickets)
        assertTrue(AppHost.waitUntil(40) { AppHost.texts(main).contains(LIGHTING) })
        println("TICKETS: " + AppHost.texts(main))

        // A completed ticket is accepted: the server holds status 6 and the active list drops it.
        val accepted = open(main, LIGHTING)
        val view = accepted.second
        println("TICKET: " + AppHost.texts(view))
        assertTrue(view.findViewById<View>(R.id.accept_ticket_button).isShown)
        view.findViewById<View>(R.id.accept_ticket_button).performClick()
        assertTrue(AppHost.waitUntil(30) { LocalServer.server.ticketStatuses(StubServer.ACCESS_CODE)["Электрика"] == "6" })
        assertTrue(AppHost.waitUntil(10) { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitUntil(5) { view.isFinishing })
        shadowOf(main).receiveResult(accepted.first, shadowOf(view).resultCode, shadowOf(view).resultIntent)
        assertTrue(AppHost.waitUntil(30) { !AppHost.texts(main).contains(LIGHTING) })

        // A ticket in work is cancelled after confirming: the server holds status 7. The first
        // try finds the tickets server unreachable: the progress ends and the user is told.
        val cancelled = open(main, LEAK).second
        val preferences = main.getSharedPreferences("settings", Context.MODE_PRIVATE)
        val ticketUrl = preferences.getString("ticket_url", null)
        val closed = ServerSocket(0).use { it.localPort }
        preferences.edit().putString("ticket_url", "http://127.0.0.1:$closed/").commit()
        cancelled.findViewById<View>(R.id.cancel_ticket_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitUntil(30) { !cancelled.findViewById<View>(R.id.progress_bar).isShown })
        assertEquals("Ошибка при попытке изменения заявки", ShadowToast.getTextOfLatestToast())
        preferences.edit().putString("ticket_url", ticketUrl).commit()
        cancelled.findViewById<View>(R.id.cancel_ticket_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitUntil(30) { LocalServer.server.ticketStatuses(StubServer.ACCESS_CODE)["Ремонт сантехники"] == "7" })
    }

    private fun open(main: MainActivity, text: String): Pair<Intent, TicketViewActivity> {
        row(main.findViewById(R.id.recycler_view), text).performClick()
        AppHost.idle()
        val intent = shadowOf(main).nextStartedActivity
        val view = AppHost.start(intent).get() as TicketViewActivity
        AppHost.idle(500)
        return intent to view
    }

    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in texts(it, mutableListOf()) }

    private fun texts(v: View, out: MutableList<String>): List<String> {
        if (v is TextView) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }
}
