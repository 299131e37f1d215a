/*
 * Opens "О приложении" from the settings hub, checks that the version is among the shown texts and
 * that the licences button shows a dialog.
 */
package ru.tordarix.zhkh.jobs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.activities.MainActivity

/** J25: from the settings hub, "about" shows the app's version and opens the licences dialog. */
@RunWith(RobolectricTestRunner::class)
class J25AboutTest {

    @Test
    fun aboutShowsVersionAndLicences() {
        val main = AppHost.startDemo() as MainActivity
        val settings = AppHost.openSettingsHub(main)
        assertTrue(AppHost.clickText(settings, "О приложении"))
        AppHost.idle(1000)
        val texts = AppHost.texts(settings)
        println("ABOUT: $texts")
        // Matched as a substring, so other words on the same line don't matter.
        assertTrue(texts.toString(), texts.any { it.contains("1.11 (1.11.4)") })

        assertTrue(AppHost.clickText(settings, "Лицензии открытого ПО"))
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }
}
