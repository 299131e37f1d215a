/*
 * Adds an account by access code from app mode, first with an unknown code and then a known one,
 * on the same login screen. The rejected code must leave the screen and its button usable, so the
 * second attempt runs without reopening it.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.tordarix.monetapay.activities.NewLoginActivity
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.logic.PreferencesUtils

/**
 * J03/J04: app mode's "add account" opens the old login; an unknown access code shows the server's
 * error and leaves the screen open, kd7x42 adds that account and opens the main screen with it.
 */
@RunWith(RobolectricTestRunner::class)
class J04AccessCodeTest {

    @Test
    fun accessCodeAddsAccountAndUnknownCodeShowsServerError() {
        val appMode = AppHost.throughTutorial()
        appMode.findViewById<View>(R.id.add_account_button).performClick()
        val login = AppHost.follow(appMode)!!.get()
        assertTrue(login is NewLoginActivity)

        // Switches the login screen to its access-code form; the idle lets the form appear before
        // its fields are looked up.
        login.findViewById<View>(R.id.codeButton).performClick()
        AppHost.idle()
        val code = login.findViewById<EditText>(R.id.account_id)
        val button = login.findViewById<View>(R.id.login_button)

        code.setText("zz0000")
        button.performClick()
        assertTrue(AppHost.waitUntil(30) { ShadowToast.getTextOfLatestToast()?.contains("не найден") == true })
        // An enabled button shows the failed request let go of it, which the second attempt
        // depends on.
        assertTrue(!login.isFinishing && button.isEnabled)

        code.setText("kd7x42")
        button.performClick()
        assertTrue(AppHost.waitUntil(60) { login.isFinishing })
        assertEquals("kd7x42", PreferencesUtils.getInstance(login).currentAccountId)
        // The login opens the main screen itself for a first account, else app mode does on its result.
        val main = AppHost.follow(login)?.get() ?: run {
            // The intent only names the login screen; app mode gets RESULT_OK with no data.
            shadowOf(appMode).receiveResult(Intent(appMode, NewLoginActivity::class.java), Activity.RESULT_OK, null)
            AppHost.follow(appMode)!!.get()
        }
        assertTrue(main is MainActivity)
        // The idle lets the main screen load before its texts are printed.
        AppHost.idle(2000)
        println("MAIN kd7x42: " + AppHost.texts(main))
    }
}
