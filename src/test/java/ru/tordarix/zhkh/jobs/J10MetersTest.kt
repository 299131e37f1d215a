/*
 * Works through the meters section of a demo session. openMeter finds a meter's row by name among
 * the list's laid-out children, taps it and follows to CounterTabActivity. enter types a value
 * into the first tariff row and taps send. The meter's last server reading, read before any input,
 * is the base for both values typed. A value 45 over it must stop at the warning and leave the
 * server unchanged. A value a few units over it must be sent, finish the screen, show a toast and
 * appear in the history tab. Opening a meter due for verification must show the call/write dialog,
 * whose neutral button starts FeedbackActivity with a subject extra.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.tordarix.stubs.server.StubServer
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.CounterTabActivity
import ru.tordarix.zhkh.activities.FeedbackActivity
import ru.tordarix.zhkh.activities.MainActivity
import java.util.Locale

/**
 * J10: the meters section lists the account's meters; in a meter's screen a reading far over the
 * meter's allowed consumption is held back with the code's warning, a normal one reaches the server
 * (gkh/meter) and then shows in the meter's history tab; a meter due for verification offers to
 * write to the company.
 */
@RunWith(RobolectricTestRunner::class)
class J10MetersTest {

    private val meter = "${StubServer.DEMO_ACCOUNT}-m1"   // cold water, at most 30 m³ a month

    @Test
    fun readingOverLimitWarnsAndValidOneReachesServerAndHistory() {
        val main = AppHost.startDemo() as MainActivity
        main.handleSectionSelect(R.id.section_counters)
        assertTrue(AppHost.waitUntil(30) { AppHost.texts(main).contains("ХВС, кухня") })
        println("COUNTERS: " + AppHost.texts(main))
        // Last reading the server holds for the meter; the third argument is 0 here and in every
        // later query.
        val before = LocalServer.server.lastReading(StubServer.DEMO_ACCOUNT, meter, 0)

        val tab = openMeter(main)
        println("METER: " + AppHost.texts(tab))
        // An increase of 45 is over the 30 m³ allowed, so the app must show a warning instead of
        // sending.
        enter(tab, before + 45)
        val warning = ShadowDialog.getLatestDialog()
        assertTrue(warning.isShowing)
        assertTrue(warning.findViewById<TextView>(R.id.dialog_text).text.contains("намного больше обычного"))
        // With the correcting choice nothing is sent, so the server's value must still equal
        // before exactly (delta 0.0).
        warning.findViewById<View>(R.id.positive_button).performClick()    // "Исправить"
        AppHost.idle(1000)
        assertEquals(before, LocalServer.server.lastReading(StubServer.DEMO_ACCOUNT, meter, 0), 0.0)

        // floor(before) + 3.5 lies between before + 2.5 and before + 3.5, within the allowance:
        // with before 123.4 the value is 126.5, 3.1 more.
        val value = Math.floor(before) + 3.5
        enter(tab, value)
        // After a successful send the meter screen finishes itself.
        assertTrue(AppHost.waitUntil(30) { tab.isFinishing })
        assertEquals("Данные отправлены", ShadowToast.getTextOfLatestToast())
        // The 0.0005 tolerance covers the rounding to three decimals in enter.
        assertEquals(value, LocalServer.server.lastReading(StubServer.DEMO_ACCOUNT, meter, 0), 0.0005)

        val again = openMeter(main)
        again.findViewById<TabLayout>(R.id.counter_tab_layout).getTabAt(1)!!.select()
        AppHost.idle(1000)
        val shown = AppHost.texts(again)
        println("HISTORY: $shown")
        // History formats the value with three decimals in the Russian locale, so 126.5 shows as
        // "126,500".
        assertTrue(shown.contains(String.format(Locale("ru"), "%.3f", value)))

        // A meter due for verification within 30 days: its screen offers to call the company or write to it.
        val due = openMeter(main, "ГВС, кухня")
        // Opening this meter shows an AlertDialog straight away; its positive button is "call" and
        // its neutral one is "write".
        val check = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(due.getString(R.string.counter_message_check_date_running_out), shadowOf(check).message.toString())
        assertEquals(due.getString(R.string.dialog_button_call), check.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        check.getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        AppHost.idle()
        val write = shadowOf(due).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, write.component!!.className)
        assertEquals(due.getString(R.string.message_subject_check_date), write.getStringExtra("subject"))
    }

    private fun openMeter(main: MainActivity, name: String = "ХВС, кухня"): Activity {
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)
        // Only rows currently laid out are searched; a row scrolled out of view would not be
        // found, and first would throw.
        val item = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name).text.toString() == name }
        item.findViewById<View>(R.id.container).performClick()
        // The tapped row must have started the meter's tab screen.
        val tab = AppHost.follow(main)!!.get()
        assertTrue(tab is CounterTabActivity)
        AppHost.idle(1000)
        return tab
    }

    /** Types [value] into the meter's only tariff and taps "send". */
    private fun enter(tab: Activity, value: Double) {
        val tariffs = tab.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppHost.waitUntil(10) { tariffs.childCount > 0 })
        // Locale.US keeps a dot as the decimal separator in the typed text whatever the default
        // locale is.
        tariffs.getChildAt(0).findViewById<EditText>(R.id.etCurrentValue).setText(String.format(Locale.US, "%.3f", value))
        tab.findViewById<View>(R.id.send_button).performClick()
        AppHost.idle(500)
    }
}
