/*
 * Walks one payment through the app's screens under Robolectric, starting each screen by hand from
 * the intents the previous one queued. screen() and peek() share the pending field. peek() takes
 * the last started intent off the queue while a wait polls, and the next screen() starts that held
 * intent unless a later one was queued. A Robolectric WebView loads nothing, so the test fetches
 * the loaded address itself and feeds the redirect it gets back to the app's WebViewClient. The
 * result is then checked on the completed screen, in the app's SQLite database and in the shared
 * receipt file.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.tordarix.monetapay.activities.ConfirmPayActivity
import ru.tordarix.monetapay.activities.MainPayActivity
import ru.tordarix.monetapay.activities.PayCompletedActivity
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.PayHost
import ru.tordarix.zhkh.R

/**
 * J31 from app mode's "pay without an account": region, category, provider, the provider's form (an
 * empty required field is refused here, a too short one by the gateway and shown on its field),
 * confirm, the payment page's success redirect, the completed screen, the local record, the receipt.
 */
@RunWith(RobolectricTestRunner::class)
class J31PayProviderTest {

    @Test
    fun payAnyProviderFromAppMode() {
        val providers = PayHost.next(PayHost.openCategories(AppHost.throughTutorial()), "Водоснабжение")
        var mainPay = PayHost.next(providers, "Водоканал-Пример") as MainPayActivity

        // The form is built after the screen starts, so the test polls until a field with id 1
        // exists; that first field is the payer code.
        assertTrue(AppHost.waitUntil { mainPay.findViewById<TextInputLayout>(1) != null })
        assertEquals("Код плательщика", mainPay.findViewById<TextInputLayout>(1).hint)
        // The amount field is found by its hint among the container's direct children; only the
        // code field is reached by id here.
        mainPay.findViewById<ViewGroup>(R.id.payContainer).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
            .filterIsInstance<TextInputLayout>().first { it.hint == "Сумма платежа" }.editText!!.setText("500")
        mainPay.findViewById<View>(R.id.continue_button).performClick()
        assertEquals("Поле должно быть заполнено!", mainPay.findViewById<TextInputLayout>(1).error?.toString())
        assertNull(screen())

        // 4 digits pass the form; the gateway wants 8 and the form comes back with its error
        mainPay.findViewById<TextInputLayout>(1).editText!!.setText("1234")
        // Continue opens the confirm screen, whose button sends the four digits on; the gateway's
        // refusal reopens the form.
        mainPay.findViewById<View>(R.id.continue_button).performClick()
        screen()!!.findViewById<View>(R.id.confirm_button).performClick()
        // The poll uses peek() rather than screen(): the intent stays held in pending, so the new
        // form is started once, on the next line.
        assertTrue(AppHost.waitUntil { peek() != null })
        mainPay = screen() as MainPayActivity
        assertEquals("Не меньше 8 символов", mainPay.findViewById<TextInputLayout>(1).error?.toString())

        mainPay.findViewById<TextInputLayout>(1).editText!!.setText("12345678")
        mainPay.findViewById<View>(R.id.continue_button).performClick()
        val confirm = screen() as ConfirmPayActivity
        assertTrue(AppHost.texts(confirm).contains("Код плательщика: 12345678"))
        confirm.findViewById<View>(R.id.confirm_button).performClick()
        var webView: WebView? = null
        assertTrue(AppHost.waitUntil {
            webView = (confirm as FragmentActivity).supportFragmentManager.findFragmentByTag("pf")?.view?.findViewById(R.id.web_view)
            webView != null
        })
        // the gateway's page (a WebView loads nothing here) redirects to the success address the app watches
        val page = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpURLConnection
        // Redirects are not followed, so the success address stays readable in the Location header
        // instead of being fetched.
        page.instanceFollowRedirects = false
        val success = page.getHeaderField("Location")
        // The address is handed to the app's own client as a main-frame redirect, as a real
        // WebView would hand it on.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView!!, request(success))

        val completed = screen() as PayCompletedActivity
        // 500 and the provider's commission (1 %, at least 10)
        assertEquals("510 ₽", completed.findViewById<TextView>(R.id.text_amount).text.toString())
        SQLiteDatabase.openDatabase(completed.getDatabasePath("database.db").path, null, SQLiteDatabase.OPEN_READONLY)
            .rawQuery("SELECT provider_id, amount, order_id FROM payment_history", null).use { c ->
                assertTrue(c.moveToFirst())
                // The record keeps provider id "3" and the amount with commission; its order id
                // must be the operation id that ends the success address.
                assertEquals("3", c.getString(0))
                assertEquals("510", c.getString(1))
                assertTrue(success.endsWith("MNT_OPERATION_ID=" + c.getString(2)))
            }

        // share the receipt: the gateway's PDF is downloaded and handed on through the FileProvider
        completed.findViewById<View>(R.id.send_receipt).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_file).performClick()
        var chooser: Intent? = null
        // The assignment inside the poll keeps the last intent started; the share intent arrives
        // wrapped in the chooser's EXTRA_INTENT.
        assertTrue(AppHost.waitUntil { chooser = peekIntent(); chooser != null })
        val uri = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("ru.tordarix.zhkh.my.package.name.provider", uri.authority)
        val pdf = java.io.File(completed.getExternalFilesDir(null), uri.lastPathSegment!!).readBytes()
        // ISO-8859-1 maps each byte to one char, so this compares the first four bytes exactly.
        assertTrue(String(pdf, Charsets.ISO_8859_1).startsWith("%PDF"))
    }

    private fun startedIntents() = shadowOf(RuntimeEnvironment.getApplication())

    /** The intent a screen started last, taken from the queue; null when none. */
    private fun peekIntent(): Intent? = generateSequence { startedIntents().nextStartedActivity }.toList().lastOrNull()

    private var pending: Intent? = null
    /**
     * Once an intent is held, later polls return it without touching the queue, so it cannot be
     * lost between polls.
     */
    private fun peek(): Intent? { pending = pending ?: peekIntent(); return pending }

    /** The screen started last, started in its turn (permission requests are no screens); null when none. */
    private fun screen(): Activity? {
        // The held intent goes first and the queue after it, so a screen queued later wins;
        // intents with no component are passed over.
        val intent = (listOfNotNull(pending) + generateSequence { startedIntents().nextStartedActivity })
            .lastOrNull { it.component != null }
        // Cleared even when nothing is started, so a held intent is used at most once.
        pending = null
        return intent?.let { AppHost.start(it).get() }
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }
}
