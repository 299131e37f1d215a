package ru.tordarix.zhkh.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.activities.AppModeActivity
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.db.DBOperations

/**
 * J03 (demo) and J07: from the first start, app mode's demo loads the demo account from the
 * server and opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class AppModeDemoTest {

    @Test
    fun demoModeReachesMainScreenWithServerData() {
        val appMode = AppHost.throughTutorial()
        assertTrue(appMode is AppModeActivity)
        val main = AppHost.startDemo(appMode)
        assertTrue(main is MainActivity)
        val db = DBOperations(main)
        assertTrue(AppHost.waitUntil { db.getAccount("demo2")?.address?.contains("Енисейская") == true })
        assertTrue(db.getInvoices("demo2").isNotEmpty())
    }
}
