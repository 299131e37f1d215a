package ru.tordarix.zhkh.jobs

import android.accounts.AccountManager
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
import org.robolectric.shadows.ShadowDialog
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
    shadowOf(app.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.android.vending"
        applicationInfo = ApplicationInfo().apply { packageName = "com.android.vending"; enabled = true }
    })
    AppHost.startProviders()
    val tutorial = AppHost.follow(AppHost.launch().get())!!.get()
    LocalServer.pointAppHere()
    tutorial.findViewById<View>(R.id.next_button).performClick()
    AppHost.idle()
    tutorial.findViewById<CheckBox>(R.id.pls_checkBox).isChecked = true
    tutorial.findViewById<CheckBox>(R.id.politics_checkBox).isChecked = true
    tutorial.findViewById<View>(R.id.next_button).performClick()
    AppHost.idle()
    assertEquals(2, tutorial.findViewById<ViewPager2>(R.id.viewPager2).currentItem)
    return tutorial
}

/** J02: a provider that answers a cancelled login (Mail.ru) leaves the user on the sign-in page with a message. */
@RunWith(RobolectricTestRunner::class)
class J02SignInFailureTest {

    @Test
    fun cancelledProviderLoginStaysOnSignInPage() {
        val tutorial = toSignInPage()
        tutorial.findViewById<View>(R.id.mail_button).performClick()
        assertTrue(AppHost.waitUntil(10) { ShadowToast.getTextOfLatestToast() == "Не удалось авторизоваться с помощью Mail Ru" })
        AppHost.idle()
        assertTrue(!tutorial.isFinishing)
        assertEquals(2, tutorial.findViewById<ViewPager2>(R.id.viewPager2).currentItem)
        assertTrue(tutorial.findViewById<View>(R.id.skip_button).isShown)
    }
}

/** J02: the Google account picker's answer (the preset user) signs in and loads his accounts. */
