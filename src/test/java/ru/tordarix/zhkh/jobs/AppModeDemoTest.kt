package ru.tordarix.zhkh.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.activities.AppModeActivity
import ru.tordarix.zhkh.activities.MainActivity

/** J03: from the first start, app mode's demo opens the main screen with the demo account. */
@RunWith(RobolectricTestRunner::class)
class AppModeDemoTest {

    @Test
    fun demoModeReachesMainScreen() {
        val appMode = AppHost.throughTutorial()
        assertTrue(appMode is AppModeActivity)
        val main = AppHost.startDemo(appMode)
        assertTrue(main is MainActivity)
        AppHost.idle(2000)
        println("MAIN: " + AppHost.texts(main))
    }
}
