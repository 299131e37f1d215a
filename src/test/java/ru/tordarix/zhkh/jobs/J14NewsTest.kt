/*
 * Drives the demo main screen into the news section and checks both tabs and then a single news
 * item. The stub server's sessions are dropped first, so the company tab's first request must go
 * through a re-login before any titles appear. The second tab is then selected by index and its
 * list polled. Finally a row is clicked and the started activity is followed into the news screen,
 * whose WebView content is read back through its Robolectric shadow. The newsRow helper walks the
 * whole window because each tab owns a list with the same id.
 */
package ru.tordarix.zhkh.jobs

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.NewsActivity

/**
 * J14: the news section's company tab lists the company site's news (after one re-login when the
 * site answers 104) followed by the company news kept on the service; the ЖКХ tab lists the
 * service's news; an item opens with its content.
 */
@RunWith(RobolectricTestRunner::class)
class J14NewsTest {

    @Test
    fun bothTabsListNewsAndAnItemOpens() {
        val main = AppHost.startDemo() as MainActivity
        // This must come after startDemo, so the app already holds a session to lose, and before
        // the section is opened, so the first news request meets the rejection.
        LocalServer.server.dropSessions()   // the site now answers 104 until the app logs in again
        main.handleSectionSelect(R.id.section_news)
        // The wait returns a flag rather than throwing. The print keeps the texts seen on screen
        // in the log, and the assert after it does the failing.
        val ok = AppHost.waitUntil(40) { AppHost.texts(main).contains("Плановое отключение горячей воды") }
        println("NEWS company: " + AppHost.texts(main))
        assertTrue(ok)
        assertTrue(AppHost.texts(main).contains("Новый график работы паспортного стола"))

        // Index 1 is the second tab. getTabAt returns null past the tab count, so the !! fails
        // fast if the layout has fewer tabs.
        main.findViewById<TabLayout>(R.id.news_tab_layout).getTabAt(1)!!.select()
        val zhkh = AppHost.waitUntil(30) { AppHost.texts(main).contains("Новые тарифы на коммунальные услуги") }
        println("NEWS zhkh: " + AppHost.texts(main))
        assertTrue(zhkh)

        newsRow(main, "Новые тарифы на коммунальные услуги").performClick()
        val news = AppHost.follow(main)!!.get()
        assertTrue(news is NewsActivity)
        val web = news.findViewById<WebView>(R.id.webView)
        assertTrue(AppHost.waitUntil(30) {
            // The shadow records the last loadDataWithBaseURL call. It is null until the screen
            // has loaded the item, and the safe calls turn that into false so the wait keeps
            // polling.
            shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("индексируются тарифы") == true
        })
        assertTrue(AppHost.texts(news).contains("Новые тарифы на коммунальные услуги"))
    }

    /**
     * Only rows already laid out in a shown list are searched. The first call throws
     * NoSuchElementException when no row has exactly this title. The result is the row's container
     * view, which is the view the click is sent to.
     */
    private fun newsRow(main: MainActivity, title: String): View {
        val lists = mutableListOf<RecyclerView>()
        fun find(v: View) {
            // Both tabs' lists share this id. The isShown check keeps only the selected tab's
            // list.
            if (v is RecyclerView && v.id == R.id.recyclerView && v.isShown) lists += v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))
        }
        find(main.window.decorView)
        return lists.flatMap { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            .first { it.findViewById<TextView>(R.id.title).text.toString() == title }
            .findViewById(R.id.container)
    }
}
