/*
 * Opens the settings hub of the demo account from the main screen. It closes the profile screen
 * that covers the hub when no profile is saved, and checks that every hub row is shown. It then
 * toggles the paper-invoice row and confirms the dialog. The stub server is read before and after,
 * so the test proves that this toggle changed the value.
 */
package ru.tordarix.zhkh.jobs

import android.widget.Button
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
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.SettingsActivity

/**
 * J20: the main screen opens the settings hub, which lists its rows; turning the paper-invoice
 * switch and confirming reaches the server (print_invoice = "N" for the demo account).
 */
@RunWith(RobolectricTestRunner::class)
class J20SettingsHubTest {

    @Test
    fun hubListsRowsAndPaperInvoiceReachesServer() {
        val main = AppHost.startDemo() as MainActivity
        main.startUserSettingsAccount()
        val settings = AppHost.follow(main)!!.get()
        // The follow call returns the activity the main screen started. The type check makes sure
        // it is the settings screen before it is cast below.
        assertTrue(settings is SettingsActivity)
        AppHost.idle(1000)
        // With no saved profile the hub opens the profile screen over itself; back shows the hub.
        (settings as SettingsActivity).onBackPressedDispatcher.onBackPressed()
        AppHost.idle(1000)
        val texts = AppHost.texts(settings)
        println("HUB: $texts")
        for (row in listOf("Лицевые счета", "Вход по код-паролю", "Получать бумажную квитанцию",
                "Почтовое приложение", "О приложении", "Возможности", "Связаться с нами")) {
            // The row text is the assert message, so a failure names the row that is missing.
            assertTrue(row, texts.contains(row))
        }

        // The value starts as "Y", so the "N" awaited below can only come from this toggle.
        assertEquals("Y", LocalServer.server.printInvoice(StubServer.DEMO_ACCOUNT))
        assertTrue(AppHost.clickText(settings, "Получать бумажную квитанцию"))
        // The confirmation dialog uses its own button id, not the standard AlertDialog buttons.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.positive_button).performClick()
        // No bound is given, so the helper's default applies.
        assertTrue(AppHost.waitUntil { LocalServer.server.printInvoice(StubServer.DEMO_ACCOUNT) == "N" })
    }
}
