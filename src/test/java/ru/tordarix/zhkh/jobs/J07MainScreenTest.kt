/*
 * Runs the main screen of a demo session end to end under Robolectric. It first waits for the
 * account's address text, because the data arrives asynchronously from the local server. It then
 * compares the news card with the server's newest item and follows the card's click into the news
 * screen. Finally it switches the drawer to the meters section. Every wait polls through AppHost
 * rather than asserting at once.
 */
package ru.tordarix.zhkh.jobs

import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.NewsActivity

/**
 * J07: after the start in demo mode the overview shows the account's data loaded from the
 * server and the latest news card, which opens the news item; a section chosen in the drawer
 * replaces it (a non-public one too: the demo account is a stored account).
 */
@RunWith(RobolectricTestRunner::class)
class J07MainScreenTest {

    @Test
    fun overviewShowsAccountAndDrawerOpensSections() {
        val main = AppHost.startDemo() as MainActivity
        // Polls until some shown text contains the street name, since the account's data is loaded
        // after the screen opens.
        assertTrue(AppHost.waitUntil(40) { AppHost.texts(main).any { it.contains("Енисейская") } })
        println("Main: " + AppHost.texts(main))
        // The news card shows the server's latest news item and opens it.
        val latest = "Новый график работы паспортного стола"
        val newsText = main.findViewById<TextView>(R.id.newsText)
        // isShown is checked as well as the text, so a card that is filled but hidden does not
        // pass.
        assertTrue(AppHost.waitUntil(20) { newsText.isShown && newsText.text.toString() == latest })
        main.findViewById<View>(R.id.lastNewsCardView).performClick()
        // follow gives the activity started from main, unwrapped with get(); the !! turns a
        // missing start into a test failure.
        val news = AppHost.follow(main)!!.get()
        assertTrue(news is NewsActivity)
        assertTrue(AppHost.texts(news).contains(latest))

        val drawer = main.findViewById<NavigationView>(R.id.navView)
        assertTrue(drawer.menu.findItem(R.id.section_calculations).isVisible)
        // performIdentifierAction goes through the drawer's item listener, as a tap would.
        drawer.menu.performIdentifierAction(R.id.section_counters, 0)
        AppHost.idle()
        // Choosing a non-public section must not close the main screen.
        assertFalse(main.isFinishing)
        assertTrue(AppHost.waitUntil(20) { AppHost.texts(main).contains(main.getString(R.string.section_counters)) })
    }
}
