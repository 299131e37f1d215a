/*
 * Fills in the new-profile screen that settings open for the demo account. It saves the profile
 * and reads the stub server's contacts, each stored as one "name, phone, e-mail" string. Fields
 * and buttons are found by the text they show, so each later step uses the text the previous one
 * left there. The e-mail is then edited twice: an invalid address must show an error and leave the
 * server unchanged, and a valid one must replace the stored address.
 */
package ru.tordarix.zhkh.jobs

import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.SettingsActivity

/**
 * J21: settings open the new-profile screen; the filled profile with consent is saved and reaches
 * the server; editing the e-mail refuses an invalid address and sends a valid one.
 */
@RunWith(RobolectricTestRunner::class)
class J21ProfileTest {

    @Test
    fun profileCreatedThenEmailEdited() {
        // A person taps the screen, so the device is in touch mode (focus is not moved on its own).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val main = AppHost.startDemo() as MainActivity
        main.startUserSettingsAccount()
        val settings = AppHost.follow(main)!!.get() as SettingsActivity
        AppHost.idle(1000)
        println("PROFILE: " + AppHost.texts(settings))

        // The fields are found by the text they show before typing. The phone field is found by
        // its "+ 7" prefix.
        assertTrue(AppHost.typeText("Имя", "Анна Петрова"))
        assertTrue(AppHost.typeText("+ 7", "9161234567"))
        assertTrue(AppHost.typeText("E-mail", "anna@example.com"))
        // Tapping the consent caption ticks the consent that saving requires.
        assertTrue(AppHost.clickText(settings, "Данные нужны, чтобы УК могла с вами связаться."))
        assertTrue(AppHost.clickText(settings, "Сохранить"))
        // The phone is stored with a leading 7, so the typed 9161234567 is expected as
        // 79161234567.
        val saved = "Анна Петрова, 79161234567, anna@example.com"
        assertTrue(AppHost.waitUntil(20) { LocalServer.server.contacts() == listOf(saved) })
        AppHost.idle(1000)
        println("HUB: " + AppHost.texts(settings))
        assertTrue(AppHost.texts(settings).contains("anna@example.com"))

        // After saving, the hub shows the e-mail as a row, and tapping it opens the editor for
        // that field.
        assertTrue(AppHost.clickText(settings, "anna@example.com"))
        AppHost.idle(1000)
        // The field is now found by its current value. The text left after typing, "anna@", is
        // then the handle for the next edit.
        assertTrue(AppHost.typeText("anna@example.com", "anna@"))
        assertTrue(AppHost.clickText(settings, "Сохранить"))
        assertTrue(AppHost.texts(settings).contains("Неверный e-mail"))
        // The invalid address never left the app, since the server still holds only the first
        // entry.
        assertEquals(listOf(saved), LocalServer.server.contacts())

        assertTrue(AppHost.typeText("anna@", "anna.p@example.com"))
        assertTrue(AppHost.clickText(settings, "Сохранить"))
        assertTrue(AppHost.waitUntil(20) {
            LocalServer.server.contacts() == listOf("Анна Петрова, 79161234567, anna.p@example.com")
        })
    }
}
