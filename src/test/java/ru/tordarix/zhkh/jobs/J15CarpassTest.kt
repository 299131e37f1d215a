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

    @Test
    fun passCreatedListedEditedAndDeleted() {
        val main = AppHost.startDemo() as MainActivity
        main.handleSectionSelect(R.id.section_carpass)
        assertTrue(AppHost.waitUntil(40) { AppHost.texts(main).any { it.contains("М456ОР") } })
        println("CARPASS: " + AppHost.texts(main))

        main.findViewById<View>(R.id.add_carpass_button).performClick()
        val create = shadowOf(main).nextStartedActivity
        val form = AppHost.start(create).get() as CarpassActivity
        form.findViewById<EditText>(R.id.car_number).setText("Т777ТТ")
        form.findViewById<EditText>(R.id.car_number_region).setText("50")
        form.findViewById<TextInputLayout>(R.id.date_layout).editText!!
            .setText(SimpleDateFormat("dd.MM.yyyy", Locale("ru")).format(Date(System.currentTimeMillis() + 86_400_000)))
        form.findViewById<TextInputLayout>(R.id.applicant_name).editText!!.setText("Иванова Анна")
        form.findViewById<EditText>(R.id.edit_phone).setText("9161234567")
        form.findViewById<CheckBox>(R.id.mConsentCheckBox).isChecked = true
        form.findViewById<View>(R.id.save_button).performClick()
        AppHost.idle()
        // The profile is offered the new phone and name first: continue without saving.
        repeat(2) { continueWithoutSaving(form) }
        assertTrue(AppHost.waitUntil(30) { form.isFinishing })
        assertTrue(LocalServer.server.passCars(StubServer.DEMO_ACCOUNT).contains("Т777ТТ"))
        shadowOf(main).receiveResult(create, shadowOf(form).resultCode, shadowOf(form).resultIntent)
        assertTrue(AppHost.waitUntil(30) { AppHost.texts(main).any { it.contains("Т777ТТ") } })

        row(main.findViewById(R.id.recycler_view), "Т777ТТ").performClick()
        AppHost.idle()
        val view = AppHost.follow(main)!!.get() as CarpassViewActivity
        AppHost.idle(500)
        println("PASS: " + AppHost.texts(view))

        // Edited: the site holds the new number, and the pass screen shows it.
        view.findViewById<View>(R.id.edit_button).performClick()
        val edit = shadowOf(view).nextStartedActivity
        val editForm = AppHost.start(edit).get() as CarpassActivity
        editForm.findViewById<EditText>(R.id.car_number).setText("Т778ТТ")
        editForm.findViewById<View>(R.id.save_button).performClick()
        repeat(2) { continueWithoutSaving(editForm) }
        assertTrue(AppHost.waitUntil(30) { editForm.isFinishing })
        assertTrue(LocalServer.server.passCars(StubServer.DEMO_ACCOUNT).contains("Т778ТТ"))
        shadowOf(view).receiveResult(edit, shadowOf(editForm).resultCode, shadowOf(editForm).resultIntent)
        assertTrue(AppHost.texts(view).contains("Т778ТТ"))
        view.findViewById<View>(R.id.delete_button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppHost.waitUntil(30) { view.isFinishing })
        assertFalse(LocalServer.server.passCars(StubServer.DEMO_ACCOUNT).any { it.startsWith("Т77") })
    }

    private fun continueWithoutSaving(activity: Activity) {
        AppHost.idle()
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return
        click(dialog.window!!.decorView, activity.getString(R.string.personal_information_continue_without_saving))
        AppHost.idle()
    }

    private fun click(v: View, text: String): Boolean {
        if (v is TextView && v.text.toString() == text) return v.performClick()
        if (v is ViewGroup) for (i in 0 until v.childCount) if (click(v.getChildAt(i), text)) return true
        return false
    }

    private fun row(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { v -> texts(v, mutableListOf()).any { text in it } }

    private fun texts(v: View, out: MutableList<String>): List<String> {
        if (v is TextView) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i), out)
        return out
    }
}
