/*
 * Follows the invitation path from the app-mode screen to the notify screen and presses Send three
 * times. The same email field and button are used for every press. Only the typed text and the
 * package manager's contents change between presses, so each outcome comes from the screen's own
 * order of checks: first the address format, then whether any app resolves the mailto intent.
 */
package ru.tordarix.zhkh.jobs

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.NotifyOrgActivity

/**
 * J32: from the access-code page, "my company isn't connected" opens the notify screen; a wrong
 * address is refused, without a mail app the screen says so, and with one the invitation goes out
 * as a mailto intent to the address typed.
 */
@RunWith(RobolectricTestRunner::class)
class J32NotifyOrgTest {

    @Test
    fun invitationGoesToTheOrganisationByEmail() {
        val appMode = AppHost.throughTutorial()
        appMode.findViewById<View>(R.id.add_account_button).performClick()
        // follow gives the screen started from the one passed; get() returns that screen.
        val login = AppHost.follow(appMode)!!.get()
        login.findViewById<View>(R.id.codeButton).performClick()
        // Lets the work queued by the code button run before the notify button is clicked.
        AppHost.idle()
        login.findViewById<View>(R.id.notify_org_button).performClick()
        val notify = AppHost.follow(login)!!.get()
        assertTrue(notify is NotifyOrgActivity)

        val email = notify.findViewById<EditText>(R.id.email)
        val send = notify.findViewById<View>(R.id.sendButton)
        email.setText("info@uk-severny")
        send.performClick()
        assertEquals("Некорректный email", notify.findViewById<TextInputLayout>(R.id.emailLayout).error)
        assertNull(shadowOf(notify).nextStartedActivity)

        // The address is well formed, but Robolectric's package manager knows no activity for
        // mailto yet, so the screen shows its toast instead of starting anything.
        email.setText("info@uk-severny.example")
        send.performClick()
        assertEquals(notify.getString(R.string.notify_org_email_error), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(notify).nextStartedActivity)

        // A mail app is installed (it is outside the app): the intent goes to it.
        val mailApp = ComponentName("com.example.mail", "com.example.mail.ComposeActivity")
        val pm = shadowOf(notify.packageManager)
        // The activity must be known and also carry a filter for ACTION_SENDTO with the default
        // category and the mailto scheme before the intent resolves to it.
        pm.addActivityIfNotPresent(mailApp)
        pm.addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto")
        })
        send.performClick()
        val mail = shadowOf(notify).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The data is the bare scheme; the recipient travels in EXTRA_EMAIL.
        assertEquals("mailto:", mail.data.toString())
        assertArrayEquals(arrayOf("info@uk-severny.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals(notify.getString(R.string.notify_org_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals(notify.getString(R.string.notify_org_email_body), mail.getStringExtra(Intent.EXTRA_TEXT))
        // The mail app returns: the screen closes.
        shadowOf(notify).receiveResult(mail, android.app.Activity.RESULT_OK, null)
        assertTrue(notify.isFinishing)
    }
}
