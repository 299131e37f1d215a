/*
 * Walks a person through the feedback screens against the local server, first in the demo
 * account's message history and then for an account signed in by access code. On the feedback
 * form, it checks that an empty message is refused, attaches a file through a fake documents
 * provider, and sends through a fake e-mail app registered with the package manager. The test then
 * checks the chooser intent the app starts, and that the history lists the new message. A nested
 * ContentProvider stands in for the files app, and fill sets every field except the message. Each
 * screen is reached with AppHost.follow, so the order of clicks and idles decides which activity
 * is read.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.tordarix.monetapay.activities.LoginActivity
import ru.tordarix.monetapay.fragments.login.LoginGroupFragment
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.FeedbackActivity
import ru.tordarix.zhkh.activities.FeedbackHistoryActivity
import ru.tordarix.zhkh.activities.MainActivity

/**
 * J13: the demo account's message history shows the server's messages with their dates. For the
 * account kd7x42, "write to the company" refuses a message without text, then sends
 * one with a topic and an attached file through the chosen e-mail app to the company's claims
 * address, and the history lists it.
 */
@RunWith(RobolectricTestRunner::class)
class J13FeedbackTest {

    /** The files app's documents provider (outside the app): one PDF. */
    class FilesProvider : ContentProvider() {
        /**
         * Returning true marks the provider as ready, so setupContentProvider can use it.
         */
        override fun onCreate() = true
        /**
         * Whatever the uri or projection, this answers one row naming a 20480-byte file, and the
         * form shows that display name.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf("plan.pdf", 20480L)) }
        override fun getType(uri: Uri) = "application/pdf"
        /**
         * Writes are refused: insert gives no uri, and delete and update report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun messageWithTopicAndFileGoesToMailAppAndHistory() {
        // The demo account's history is the server's, each message with the server's date.
        val demo = AppHost.startDemo() as MainActivity
        // This switches the section directly, without a tap on the bottom menu.
        demo.handleSectionSelect(R.id.section_contacts)
        // The safe call lets the wait go on while the contacts layout is not yet inflated.
        assertTrue(AppHost.waitUntil(40) { demo.findViewById<View?>(R.id.layout_watch_history_appeal)?.isShown == true })
        demo.findViewById<View>(R.id.layout_watch_history_appeal).performClick()
        val demoHistory = AppHost.follow(demo)!!.get()
        // Waiting for a known topic means the server's list has arrived before the dates are
        // checked.
        assertTrue(AppHost.waitUntil(30) { AppHost.texts(demoHistory).contains("Протечка") })
        println("HISTORY demo: " + AppHost.texts(demoHistory))
        // Each date is formatted as the app formats it; 24L keeps the sum in Long, since 30 days
        // is 2,592,000,000 ms, which is above Int's 2,147,483,647.
        for (daysAgo in listOf(30, 12)) assertTrue(AppHost.texts(demoHistory).contains(
            ru.tordarix.vdgb_baseobjects.Date(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000).getFullDate(false, " ", false)))

        // Signed in from inside the app with the access code kd7x42 (as J05).
        LoginActivity.start(demo, LoginGroupFragment.SHOW_CODE)
        val login = AppHost.follow(demo)!!.get()
        AppHost.idle()
        // This is true once the login screen finishes, meaning the code was accepted.
        assertTrue(AppHost.enterAccessCode(login, "kd7x42"))
        val main = AppHost.follow(login)!!.get() as MainActivity
        // The longer idle lets the new account's data load before the contacts section is opened.
        AppHost.idle(2000)
        main.handleSectionSelect(R.id.section_contacts)
        // The company's name showing means the signed-in account's contacts have loaded.
        assertTrue(AppHost.waitUntil(40) { AppHost.texts(main).contains("ООО «УК Северный квартал»") })
        main.findViewById<View>(R.id.layout_write_us).performClick()
        val feedback = AppHost.follow(main)!!.get() as FeedbackActivity
        AppHost.idle(1000)
        println("FEEDBACK: " + AppHost.texts(feedback))

        // Everything is filled except the message, so the send below is refused for the message
        // alone.
        fill(feedback)
        val send = feedback.findViewById<View>(R.id.button_send)
        send.performClick()
        AppHost.idle()
        assertEquals("Введите текст сообщения", feedback.findViewById<TextInputLayout>(R.id.message_layout).error)
        // The e-mail app chooser, tagged "seap", must not open for a refused message.
        assertTrue(feedback.supportFragmentManager.findFragmentByTag("seap") == null)

        // A file from the files app.
        Robolectric.setupContentProvider(FilesProvider::class.java, "com.example.files")
        // The attach row opens the fragment tagged "afm", whose file row starts the system
        // document picker.
        feedback.findViewById<View>(R.id.attach_file_layout).performClick()
        AppHost.idle()
        feedback.supportFragmentManager.findFragmentByTag("afm")!!.requireView().findViewById<View>(R.id.file).performClick()
        AppHost.idle()
        val pick = shadowOf(feedback).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        val file = Uri.parse("content://com.example.files/document/plan.pdf")
        // Handing back the provider's uri stands in for a pick in the files app; the app then
        // queries it for its name.
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(file))
        AppHost.idle()
        assertTrue(AppHost.texts(feedback).contains("plan.pdf"))

        // An e-mail app is installed (outside the app); the user picks it in the app's dialog.
        val mailApp = ComponentName("com.example.mail", "com.example.mail.ComposeActivity")
        // With this filter, a query for ACTION_SEND_MULTIPLE with any data type finds the mail
        // app.
        shadowOf(feedback.packageManager).apply {
            addActivityIfNotPresent(mailApp)
            addIntentFilterForActivity(mailApp, IntentFilter(Intent.ACTION_SEND_MULTIPLE).apply {
                addCategory(Intent.CATEGORY_DEFAULT); addDataType("*/*")
            })
        }
        feedback.findViewById<EditText>(R.id.message).setText("Не работает лифт в подъезде 2")
        send.performClick()
        AppHost.idle()
        // The app offers to save the new phone number first.
        ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.positive_button)?.performClick()
        AppHost.idle()
        // The "seap" dialog lists the e-mail apps; its select button takes the chosen one.
        val chooser = feedback.supportFragmentManager.findFragmentByTag("seap")!!
        chooser.requireView().findViewById<View>(R.id.selectButton).performClick()
        AppHost.idle()

        val started = shadowOf(feedback).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        val mail = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        // The package is pinned to the app chosen in the dialog, so the chooser's inner intent
        // targets only it.
        assertEquals("com.example.mail", mail.`package`)
        assertArrayEquals(arrayOf("ads@uk-severny.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("Лифт, 1000142", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Не работает лифт в подъезде 2"))
        // The stream extra holds exactly the one attached uri.
        assertEquals(listOf(file), mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
        // After a send, the feedback screen closes itself.
        assertTrue(feedback.isFinishing)

        main.findViewById<View>(R.id.layout_watch_history_appeal).performClick()
        val history = AppHost.follow(main)!!.get() as FeedbackHistoryActivity
        // The history is matched by the mail subject, meaning the history entry and the mail share
        // it.
        assertTrue(AppHost.waitUntil(30) { AppHost.texts(history).contains("Лифт, 1000142") })
        println("HISTORY: " + AppHost.texts(history))

        // Once more, and the device turns while the e-mail app dialog is open: the rebuilt screen
        // drops the dialog, whose callback belongs to the old screen.
        main.findViewById<View>(R.id.layout_write_us).performClick()
        val again = AppHost.follow(main)!!.get() as FeedbackActivity
        AppHost.idle(1000)
        fill(again)
        again.findViewById<EditText>(R.id.message).setText("Не работает домофон")
        again.findViewById<View>(R.id.button_send).performClick()
        AppHost.idle()
        // takeIf skips a dialog from the first round that is no longer showing, so only a new
        // phone prompt gets clicked.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.positive_button)?.performClick()
        AppHost.idle()
        assertNotNull(again.supportFragmentManager.findFragmentByTag("seap"))
        // recreate returns the new instance, and its fragment manager no longer holds the chooser.
        assertNull((AppHost.recreate(again) as FeedbackActivity).supportFragmentManager.findFragmentByTag("seap"))
    }

    /**
     * Fills name, phone, topic and consent, but never the message.
     */
    private fun fill(feedback: FeedbackActivity) {
        feedback.findViewById<EditText>(R.id.name_edit_text).setText("Анна Петрова")
        feedback.findViewById<EditText>(R.id.edit_phone).setText("9161234567")
        // The topic field is the first TextInputLayout in layout_data whose edit text is a
        // MaterialAutoCompleteTextView; first throws if there is none.
        val topic = feedback.findViewById<LinearLayout>(R.id.layout_data).let { data ->
            (0 until data.childCount).map { data.getChildAt(it) }.filterIsInstance<TextInputLayout>()
                .first { it.editText is MaterialAutoCompleteTextView }.editText as AutoCompleteTextView
        }
        // This finds the adapter index of the topic, so the click below hands the listener the
        // right position.
        val lift = (0 until topic.adapter.count).first { topic.adapter.getItem(it) == "Лифт" }
        // false turns off filtering, so setting the text opens no drop-down.
        topic.setText("Лифт", false)
        // Calling the listener directly does what a tap on that drop-down row would; the parent
        // view is passed as null.
        topic.onItemClickListener.onItemClick(null, topic, lift, lift.toLong())
        feedback.findViewById<CheckBox>(R.id.mConsentCheckBox).isChecked = true
    }
}
