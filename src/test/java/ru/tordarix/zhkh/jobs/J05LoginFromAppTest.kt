/*
 * Runs two logins from the demo's main screen, each opened through LoginActivity.start with a
 * different group. The first is a QR scan whose text is no payment code, and the second is an
 * access code.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.tordarix.monetapay.activities.LoginActivity
import ru.tordarix.monetapay.fragments.login.LoginGroupFragment
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.logic.PreferencesUtils

/**
 * J05: from inside the app (demo), a scanned QR code that is no payment QR shows the server's
 * answer; sign-in opened on "access code" (as the main page's full-cabinet sheet opens it) logs
 * into kd7x42 and restarts the main screen with it.
 */
@RunWith(RobolectricTestRunner::class)
class J05LoginFromAppTest {

    @Test
    fun accessCodeFromInsideTheAppOpensThatAccount() {
        val demo = AppHost.startDemo()
        // A scanned QR code that is no payment QR: the server's answer is shown.
        LoginActivity.start(demo, LoginGroupFragment.SHOW_QR)
        val qrLogin = AppHost.follow(demo)!!.get()
        // The scanner intent that the login screen started is answered with RESULT_OK and the
        // scanned text under the scan result key, as the scanner app would answer.
        shadowOf(qrLogin).receiveResult(shadowOf(qrLogin).nextStartedActivity, Activity.RESULT_OK,
            Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, "https://example.com/hello"))
        // Only part of the message is matched, so the wording around it may change.
        assertTrue(AppHost.waitUntil(20) { ShadowToast.getTextOfLatestToast()?.contains("не является платёжным") == true })

        LoginActivity.start(demo, LoginGroupFragment.SHOW_CODE)
        val login = AppHost.follow(demo)!!.get()
        assertTrue(login is LoginActivity)
        AppHost.idle()

        assertTrue(AppHost.enterAccessCode(login, "kd7x42"))
        assertEquals("kd7x42", PreferencesUtils.getInstance(login).currentAccountId)
        // The main screen is only checked as started, by class name, and is not launched here.
        val next = shadowOf(login).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
    }
}
