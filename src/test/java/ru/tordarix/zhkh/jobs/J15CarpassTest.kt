/*
 * Adds the stub account by its access code and walks a car pass through its whole life. It creates
 * the pass in the form, checks it on the stub server, opens it from the list, edits it there and
 * deletes it. Robolectric does not deliver activity results or start activities by itself. Each
 * screen is therefore started by hand from the recorded Intent, and its result code and Intent are
 * passed back to the screen that asked. The save helper handles the profile prompt that can appear
 * between pressing save and the form finishing.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.tordarix.stubs.server.StubServer
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.PayHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.CarpassActivity
import ru.tordarix.zhkh.activities.CarpassViewActivity
import ru.tordarix.zhkh.activities.MainActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * J15: the car-pass section lists the passes of the account's https site; a new pass is sent to
 * the site and listed, then opened from the list, edited and deleted there.
 */
@RunWith(RobolectricTestRunner::class)
class J15CarpassTest {
    /**
     * This access code is also the key under which the stub server's pass list is read back.
     */
    private val account = StubServer.ACCESS_CODE

    @Test
    fun passCreatedListedEditedAndDeleted() {
        val main = AppHost.startWithAccount(account) as MainActivity
        // Gives the account's start-up work time to run before a section is chosen.
        AppHost.idle(1000)
        main.handleSectionSelect(R.id.section_carpass)
        // A card shows the pass's car info, or its car number where it has none.
        assertTrue(AppHost.waitUntil(40) { AppHost.texts(main).contains("Яндекс Такси") })

        main.findViewById<View>(R.id.add_carpass_button).performClick()
        // The Intent is popped from the shadow and kept, because receiveResult later needs the
        // same Intent to hand the form's result back.
        val create = shadowOf(main).nextStartedActivity
        val form = AppHost.start(create).get() as CarpassActivity
        form.findViewById<EditText>(R.id.car_number).setText("Т777ТТ")
        form.findViewById<EditText>(R.id.car_number_region).setText("50")
        form.findViewById<TextInputLayout>(R.id.date_layout).editText!!
            .setText(SimpleDateFormat("dd.MM.yyyy", Locale("ru")).format(Date(System.currentTimeMillis() + 86_400_000)))
        form.findViewById<TextInputLayout>(R.id.applicant_name).editText!!.setText("Иванова Анна")
        form.findViewById<EditText>(R.id.edit_phone).setText("9161234567")
        form.findViewById<CheckBox>(R.id.mConsentCheckBox).isChecked = true
        save(form)
        // This can be checked at once, without a wait, because save returns only after the form is
        // finishing.
        assertTrue(LocalServer.server.passCars(account).contains("Т777ТТ"))
        // This hands the form's result to the main screen, as Android would on finish. The list
        // only shows the new pass after the main screen has taken the result, which is what the
        // next wait checks.
        shadowOf(main).receiveResult(create, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        assertTrue(AppHost.waitUntil(30) { AppHost.texts(main).any { it.contains("Т777ТТ") } })

        PayHost.row(main.findViewById<RecyclerView>(R.id.recycler_view), "Т777ТТ")!!.performClick()
        val view = AppHost.follow(main)!!.get() as CarpassViewActivity
        view.findViewById<View>(R.id.edit_button).performClick()
        // The edit form is started from the view screen, so its result goes back to that screen
        // rather than to the main screen.
        val edit = shadowOf(view).nextStartedActivity
        val editForm = AppHost.start(edit).get() as CarpassActivity
        editForm.findViewById<EditText>(R.id.car_number).setText("Т778ТТ")
        save(editForm)
        assertTrue(LocalServer.server.passCars(account).contains("Т778ТТ"))
        shadowOf(view).receiveResult(edit, shadowOf(editForm).resultCode, shadowOf(editForm).resultIntent)
        // The view screen shows the new number straight after taking the result, so no wait is
        // needed here.
        assertTrue(AppHost.texts(view).contains("Т778ТТ"))

        view.findViewById<View>(R.id.delete_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitUntil(30) { view.isFinishing })
        // Both the old and the edited number start with "Т77", so this one check proves the pass
        // is gone under either number.
        assertFalse(LocalServer.server.passCars(account).any { it.startsWith("Т77") })
    }

    /** Saves the form; the profile is offered the new phone and name first: continue without saving. */
    private fun save(form: Activity) {
        form.findViewById<View>(R.id.save_button).performClick()
        // At most two dialogs are handled. Each pass lets the looper run and takes the latest
        // dialog only if it is still showing. It then clicks the text view whose text is the
        // continue-without-saving string. When no dialog is showing, return@repeat skips to the
        // next pass, as continue would.
        repeat(2) {
            AppHost.idle()
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return@repeat
            val text = form.getString(R.string.personal_information_continue_without_saving)
            views(dialog.window!!.decorView).firstOrNull { it is TextView && it.text.toString() == text }?.performClick()
        }
        // The form finishes only after a successful save, so a failed send makes this wait time
        // out.
        assertTrue(AppHost.waitUntil(30) { form.isFinishing })
    }

    /**
     * Lists a view and all its descendants depth-first, each parent before its children.
     */
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
