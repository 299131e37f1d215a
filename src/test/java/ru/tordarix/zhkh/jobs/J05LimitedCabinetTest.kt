/*
 * Compares the navigation menu of the demo with that of a limited cabinet logged into from inside
 * the app. The demo menu must show news first, so the sections hidden later are shown to depend on
 * the account.
 */
package ru.tordarix.zhkh.jobs

import android.view.View
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.monetapay.activities.LoginActivity
import ru.tordarix.monetapay.fragments.login.LoginGroupFragment
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J05: logging into the limited cabinet lk9090 from inside the app opens the main screen without
 * the sections a limited cabinet lacks (tickets, car passes, news), which the demo has.
 */
@RunWith(RobolectricTestRunner::class)
class J05LimitedCabinetTest {

    @Test
    fun limitedCabinetHidesItsSections() {
        val demo = AppHost.startDemo()
        val demoMenu = demo.findViewById<NavigationView>(R.id.navView).menu
        assertTrue(demoMenu.findItem(R.id.section_news).isVisible)

        // Opens the login directly on its access-code form from the demo's main screen.
        LoginActivity.start(demo, LoginGroupFragment.SHOW_CODE)
        val login = AppHost.follow(demo)!!.get()
        assertTrue(AppHost.enterAccessCode(login, "lk9090"))
        val main = AppHost.follow(login)!!.get()
        assertTrue(main is MainActivity)
        AppHost.idle(2000)
        println("LIMITED: " + AppHost.texts(main))
        val menu = main.findViewById<NavigationView>(R.id.navView).menu
        for (section in listOf(R.id.section_tickets, R.id.section_carpass, R.id.section_news))
            // Each failure message is the section's title, naming the section that stayed visible.
            assertFalse(menu.findItem(section).title.toString(), menu.findItem(section).isVisible)
        // The invoice section stays, so the menu is not simply emptied.
        assertTrue(menu.findItem(R.id.section_invoice).isVisible)
        assertEquals("lk9090", ru.tordarix.zhkh.logic.PreferencesUtils.getInstance(main).currentAccountId)
    }
}
