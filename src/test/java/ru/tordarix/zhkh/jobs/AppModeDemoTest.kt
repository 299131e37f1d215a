/*
 * Checks the shortest path into the app: through the tutorial to app mode, then the demo choice,
 * asserting the screen type at each step.
 */
package ru.tordarix.zhkh.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.activities.AppModeActivity
import ru.tordarix.zhkh.activities.MainActivity

/** J03 (demo): from the first start, app mode's demo adds the demo account and opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class AppModeDemoTest {

    @Test
    fun demoModeReachesMainScreen() {
        val appMode = AppHost.throughTutorial()
        assertTrue(appMode is AppModeActivity)
        val main = AppHost.startDemo(appMode)
        assertTrue(main is MainActivity)
    }
}
