/*
 * Two sign-in tests share a path to the tutorial's sign-in page and differ only in the result
 * handed back to the Mail.ru login screen that the app starts. The cancelled case checks that the
 * app stays on page 2 with its message. The accepted case waits for the main screen and checks the
 * accounts stored for the preset user.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.CheckBox
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.tordarix.stubs.server.StubServer
import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.db.DBOperations

/** First start with a Play Store on the device, up to the tutorial's sign-in page. */
private fun toSignInPage(): Activity {
    val app = ApplicationProvider.getApplicationContext<App>()
    // Installed as an enabled package before launch, so the Play Store is present from the first
    // screen on.
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.android.vending"
        applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending"; enabled = true }
    })
    AppHost.startProviders()
    val tutorial = AppHost.follow(AppHost.launch().get())!!.get()
    // Settings go in after the splash has run, since it clears them while no device id is stored,
    // and before the sign-in page sends anything to the server.
    LocalServer.pointAppHere()
    tutorial.findViewById<View>(R.id.next_button).performClick()
    AppHost.idle()
    tutorial.findViewById<CheckBox>(R.id.pls_checkBox).isChecked = true
    tutorial.findViewById<CheckBox>(R.id.politics_checkBox).isChecked = true
    tutorial.findViewById<View>(R.id.next_button).performClick()
    AppHost.idle()
    // Index 2 is the sign-in page, reached by two taps on next with both consents checked.
    assertEquals(2, tutorial.findViewById<ViewPager2>(R.id.viewPager2).currentItem)
    return tutorial
}

/** J02: a cancelled provider login (Mail.ru's login screen backed out of) leaves the user on the sign-in page with a message. */
@RunWith(RobolectricTestRunner::class)
class J02SignInFailureTest {

    @Test
    fun cancelledProviderLoginStaysOnSignInPage() {
        val tutorial = toSignInPage()
        tutorial.findViewById<View>(R.id.mail_button).performClick()
        // The login screen was started for a result, so it is answered with RESULT_CANCELED and no
        // data, as backing out gives.
        shadowOf(tutorial).receiveResult(shadowOf(tutorial).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(AppHost.waitUntil(10) { ShadowToast.getTextOfLatestToast() == "Не удалось авторизоваться с помощью Mail Ru" })
        AppHost.idle()
        assertTrue(!tutorial.isFinishing)
        assertEquals(2, tutorial.findViewById<ViewPager2>(R.id.viewPager2).currentItem)
        assertTrue(tutorial.findViewById<View>(R.id.skip_button).isShown)
    }
}

/**
 * J02: Mail.ru's login screen hands back the preset user's token; the app registers him by his
 * e-mail, FirstLoadTask loads the accounts the server has bound to him and opens the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class J02SignInTest {

    @Test
    fun providerSignInLoadsTheUsersAccounts() {
        val tutorial = toSignInPage()
        tutorial.findViewById<View>(R.id.mail_button).performClick()
        val login = shadowOf(tutorial).nextStartedActivityForResult
        shadowOf(tutorial).receiveResult(login.intent, Activity.RESULT_OK,
            Intent().putExtra("access_token", "mr-token-1").putExtra("email", StubServer.PRESET_USER))
        var main: Activity? = null
        assertTrue(AppHost.waitUntil(30) {
            // the screen started last (permission requests are no screens)
            generateSequence { shadowOf(tutorial).nextStartedActivity }.lastOrNull { it.component != null }
                ?.let { main = AppHost.start(it).get() }
            main != null
        })
        // The failure message is the latest toast, so a wrong screen shows what the app reported.
        assertEquals(ShadowToast.getTextOfLatestToast(), "MainActivity", main!!.javaClass.simpleName)
        assertTrue(tutorial.isFinishing)
        val app = ApplicationProvider.getApplicationContext<App>()
        // containsAll leaves room for other accounts already in the database.
        assertTrue(DBOperations(app).allAccounts.map { it.id }.containsAll(listOf("kd7x42", "ea5501")))
    }
}
