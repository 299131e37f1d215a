/*
 * Adds an account by company search: find the company by name, pick it, fill the fields it asks
 * for and submit, once with a wrong area and once with the right one. The company's fields are
 * built at run time and found by their tags "ls" and "area".
 */
package ru.tordarix.zhkh.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.logic.PreferencesUtils

/**
 * J04: app mode's "add account" → personal account: the company found by name asks for its
 * fields; a wrong area shows the server's error, ls=1005501 area=38.5 adds account ea5501.
 */
@RunWith(RobolectricTestRunner::class)
class J04FindCompanyTest {

    @Test
    fun companyFoundAndItsFieldsAddTheAccount() {
        val appMode = AppHost.throughTutorial()
        appMode.findViewById<View>(R.id.add_account_button).performClick()
        val login = AppHost.follow(appMode)!!.get()
        login.findViewById<View>(R.id.personalAccButton).performClick()
        AppHost.idle()
        login.findViewById<EditText>(R.id.search_view_client).setText("Северный квартал")
        login.findViewById<View>(R.id.findClientButton).performClick()
        val companies = login.findViewById<RecyclerView>(R.id.recycler_view_client)
        // Waits on the adapter's count first, since the row views exist only after the list has
        // been laid out.
        assertTrue(AppHost.waitUntil(30) { companies.adapter?.itemCount == 1 })
        // Advancing the main looper by 100 ms lets the RecyclerView lay out its single row before
        // the child count is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertTrue(AppHost.waitUntil(5) { companies.childCount == 1 })
        companies.getChildAt(0).performClick()
        // The field container may not exist before the company loads, hence the nullable lookup;
        // two children mean both fields are built.
        assertTrue(AppHost.waitUntil(30) { login.findViewById<ViewGroup?>(R.id.ll_edt_params)?.childCount == 2 })
        println("COMPANY: " + AppHost.texts(login))

        val fields = login.findViewById<ViewGroup>(R.id.ll_edt_params)
        fields.findViewWithTag<TextInputLayout>("ls").editText!!.setText("1005501")
        val area = fields.findViewWithTag<TextInputLayout>("area").editText!!
        // Area 40 gets the server's error; the same EditText is reused for the second try with
        // 38.5.
        area.setText("40")
        login.findViewById<View>(R.id.loginButton_easyAuth).performClick()
        assertTrue(AppHost.waitUntil(30) { ShadowToast.getTextOfLatestToast()?.contains("не найден") == true })

        area.setText("38.5")
        login.findViewById<View>(R.id.loginButton_easyAuth).performClick()
        assertTrue(AppHost.waitUntil(60) { login.isFinishing })
        assertEquals("ea5501", PreferencesUtils.getInstance(login).currentAccountId)
    }
}
