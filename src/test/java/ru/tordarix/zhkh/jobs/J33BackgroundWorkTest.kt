/*
 * Opens the demo main screen, selects the news section through the activity's handler rather than
 * by a click, then stops the activity. The test passes once the local statistics server reports at
 * least one received report, polled for a long while because the worker runs in the background.
 */
package ru.tordarix.zhkh.jobs

import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J33 (statistics): the sections opened on the main screen are counted and, when the screen
 * stops, sent to the statistics server by the background worker.
 */
@RunWith(RobolectricTestRunner::class)
class J33BackgroundWorkTest {

    @Test
    fun openedSectionsReachStatisticsServer() {
        val appMode = AppHost.throughTutorial()
        appMode.findViewById<View>(R.id.demo_button).performClick()
        assertTrue(AppHost.waitUntil(60) { shadowOf(appMode).peekNextStartedActivity() != null })
        val controller = AppHost.start(shadowOf(appMode).nextStartedActivity)
        val main = controller.get() as MainActivity
        main.handleSectionSelect(R.id.section_news)
        AppHost.idle()

        // Pause comes before stop, the order a real screen goes through.
        controller.pause().stop()
        assertTrue(AppHost.waitUntil(30) { LocalServer.server.statsReceived() > 0 })
    }
}
