/*
 * Turns app protection on from a demo session, marks the device lock as secure, then launches
 * again and checks the authentication screen in front of app mode. Biometric results are driven
 * through Robolectric's prompt shadow: a single failure, then success.
 */
package ru.tordarix.zhkh.jobs

import android.app.KeyguardManager
import android.content.Context
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.AppModeActivity
import ru.tordarix.zhkh.activities.AuthenticationActivity
import ru.tordarix.zhkh.logic.PreferencesUtils

/**
 * J06: with app protection on and a device that has a screen lock, the next start asks for it;
 * a rejected attempt shows the retry button, success opens app mode (demo account) exactly once.
 */
@RunWith(RobolectricTestRunner::class)
class J06StartupLockTest {

    @Test
    fun protectedStartAsksForLockThenOpensAppModeOnce() {
        val main = AppHost.startDemo()
        PreferencesUtils.getInstance(main).setAppProtection(true)
        val keyguard = main.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Both settings are in place before the relaunch below.
        shadowOf(keyguard).setIsKeyguardSecure(true)

        val splash = AppHost.launch().get()
        val auth = AppHost.follow(splash)!!.get()
        assertTrue(auth is AuthenticationActivity)
        // The retry button is hidden while the first prompt is pending.
        assertTrue(!auth.findViewById<View>(R.id.enterBtn).isShown)

        ShadowBiometricPrompt.failCurrentSessionOnce()
        AppHost.idle()
        assertTrue(auth.findViewById<View>(R.id.enterBtn).isShown)
        // A failed attempt starts no screen.
        assertNull(shadowOf(auth).nextStartedActivity)

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        AppHost.idle()
        assertTrue(auth.isFinishing)
        assertEquals(AppModeActivity::class.java.name, shadowOf(auth).nextStartedActivity.component!!.className)
        // A second poll returns null, so app mode was started exactly once.
        assertNull(shadowOf(auth).nextStartedActivity)
    }
}
