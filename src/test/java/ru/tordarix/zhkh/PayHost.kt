/*
 * Helpers that drive the payment screens the way a person would: they find fragments, list rows,
 * classic views by their text and Compose text fields, then tap or type into them. Lookups walk
 * view, fragment or semantics trees depth-first and skip what is not shown. The flow helpers chain
 * these with AppHost's waits and screen following: open a screen, wait for its content, act, then
 * start the next screen. The payment page is fetched without following redirects, and its Location
 * answer is passed to the WebView's client by hand.
 */
package ru.tordarix.zhkh

import android.app.Activity
import android.net.Uri
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What the payment jobs share: fragments inside a screen, list rows, and the payment page, which
 * is outside (a gateway page): it is fetched as the WebView would and its redirect is handed to the
 * WebView's client, as the WebView does.
 */
object PayHost {

    /** The first fragment of [type] anywhere in [activity] (child fragments too). */
    fun <T : Fragment> fragment(activity: FragmentActivity, type: Class<T>): T? {
        // Depth-first, parent before its children, so a matching host fragment wins over a
        // matching child; the first hit returns straight out of the recursion.
        fun walk(fragments: List<Fragment>): T? {
            for (f in fragments) {
                if (type.isInstance(f)) return type.cast(f)
                walk(f.childFragmentManager.fragments)?.let { return it }
            }
            return null
        }
        return walk(activity.supportFragmentManager.fragments)
    }

    /** The row of a list (ListView or RecyclerView) that shows [text]; the list is laid out on a screen first. */
    fun row(list: ViewGroup, text: String): View? {
        // A fixed exact size of 1080×2200 makes the list create and place child views, and a
        // ListView only has them for rows that fit in that height.
        list.measure(exactly(1080), exactly(2200))
        list.layout(0, 0, 1080, 2200)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { it.contains(text) } }
    }

    /**
     * Collects the text of every TextView below the view, depth-first; EditText and Button count
     * as TextViews, and any other leaf gives nothing.
     */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Pages of the document a PDF view loaded (0 when it could not load one). */
    fun pdfPages(view: View): Int =
        view.javaClass.getDeclaredField("pageCount").apply { isAccessible = true }.getInt(view)

    /** The id of the shown Compose text field whose text satisfies [match], or null. */
    fun composeField(activity: Activity, match: (String) -> Boolean): Int? =
        composeNodes(activity).firstOrNull { node ->
            node.config.getOrNull(SemanticsActions.SetText) != null &&
                match(node.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty())
        }?.id

    /** Types [text] into the Compose text field [id], as the keyboard does. */
    fun typeInto(activity: Activity, id: Int, text: String) {
        // first throws when no shown node has this id; action!! relies on the node having the
        // SetText action that composeField checked before handing out the id.
        composeNodes(activity).first { it.id == id }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        AppHost.idle()
    }

    /** Every Compose semantics node of the activity's shown views, in tree order. */
    fun composeNodes(activity: Activity): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
        fun find(view: View) {
            // A hidden view's whole subtree is skipped, so Compose content inside a hidden view
            // never shows up.
            if (!view.isShown) return
            // The unmerged tree keeps each text field as its own node, with its own id, instead of
            // folding it into a clickable parent.
            if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(activity.window.decorView)
        return out
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** Opens the page the WebView loaded; its redirect goes to the WebView's client. Returns it. */
    fun passPaymentPage(webView: WebView): String {
        val page = shadowOf(webView).lastLoadedUrl
        // Redirects are not followed, so the first answer's Location header can be read; the !!
        // fails the call when the page answers without one.
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val next = http.newCall(Request.Builder().url(page).build()).execute().use { it.header("Location")!! }
        // Robolectric's WebView loads nothing, so the redirect is reported to the client directly,
        // as a main-frame GET redirect without a gesture.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(next)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        })
        AppHost.idle(1000)
        return next
    }

    /**
     * Opens the payment section, taps its main-invoice row and waits for the payment screen's methods;
     * null when the row (30 s) or the methods (20 s) don't come.
     */
    fun openMainInvoice(main: ru.tordarix.zhkh.activities.MainActivity): ru.tordarix.payment.activities.PayActivity? {
        main.handleSectionSelect(ru.tordarix.zhkh.R.id.section_payment)
        // Set inside the wait, so the row found on the last try is the one clicked afterwards.
        var found: View? = null
        AppHost.waitUntil(30) {
            val list = fragment(main, ru.tordarix.payment.fragments.ContractorPayFragment::class.java)?.view
                ?.findViewById<android.widget.ListView>(ru.tordarix.zhkh.R.id.contractors)
            found = list?.let { row(it, "Основная квитанция") }
            // A row that exists but has no click listener yet counts as not ready, so the wait
            // goes on.
            found != null && found!!.hasOnClickListeners()
        }
        found?.performClick() ?: return null
        val pay = AppHost.follow(main)!!.get() as ru.tordarix.payment.activities.PayActivity
        return pay.takeIf { AppHost.waitUntil(20) { pay.findViewById<View>(ru.tordarix.zhkh.R.id.methodPayLayout).isShown } }
    }

    /** Taps the main screen's QR button and hands back [qr] as the camera's scan; the requisites screen it opened. */
    fun scanQr(main: Activity, qr: String): ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity {
        main.findViewById<View>(ru.tordarix.zhkh.R.id.startScanQrButton).performClick()
        val pay = AppHost.follow(main)!!.get() as ru.tordarix.payment.activities.pay_requisites.PayRequisitesActivity
        // The scanner was started by the requisites screen, so its intent is taken from that
        // screen's started list and answered with RESULT_OK and the QR text under the scan result
        // key.
        shadowOf(pay).receiveResult(shadowOf(pay).nextStartedActivity, Activity.RESULT_OK,
            android.content.Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, qr))
        return pay
    }

    /** The WebView of the payment page that [pay] opens, once it shows (up to 30 s); null when it doesn't. */
    fun paymentWebView(pay: FragmentActivity): WebView? {
        var process: ru.tordarix.payment.fragments.PayProcessFragment? = null
        // The fragment is looked up again on every try because it may be added after the screen
        // starts; its view must exist before the WebView can be found in it.
        if (!AppHost.waitUntil(30) { process = fragment(pay, ru.tordarix.payment.fragments.PayProcessFragment::class.java); process?.view != null }) return null
        return process!!.requireView().findViewById(ru.tordarix.zhkh.R.id.web_view)
    }

    /** Taps "К оплате" on the requisites amount screen and passes the payment page up to the completed screen; the page's redirect, or null. */
    fun payRequisites(pay: FragmentActivity): String? {
        AppHost.clickText(pay, "К оплате")
        val success = passPaymentPage(paymentWebView(pay) ?: return null)
        val completed = ru.tordarix.payment.fragments.pay_completed.PayCompletedFragment::class.java
        return if (AppHost.waitUntil(10) { fragment(pay, completed)?.view != null }) success else null
    }

    /** App mode's "pay for services" up to the category screen, with the region «Москва» chosen. */
    fun openCategories(appMode: Activity): Activity {
        appMode.findViewById<View>(ru.tordarix.zhkh.R.id.pay_bill_button).performClick()
        val regionSelect = screen()!!
        // The region view is clicked again on every try, with a 200 ms idle after each click,
        // until a dialog is showing.
        check(AppHost.waitUntil {
            regionSelect.findViewById<View>(ru.tordarix.zhkh.R.id.regionView).performClick()
            AppHost.idle(200)
            ShadowDialog.getLatestDialog()?.isShowing == true
        })
        // Searches the latest dialog's decor view, so the tap reaches the region list and not the
        // screen below it.
        check(AppHost.waitUntil { tapText(ShadowDialog.getLatestDialog().window!!.decorView, "Москва") })
        regionSelect.findViewById<View>(ru.tordarix.zhkh.R.id.continue_button).performClick()
        return screen()!!
    }

    /** The screen started last, started in its turn (permission requests are no screens); null when none. */
    private fun screen(): Activity? =
        generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
            .lastOrNull { it.component != null }?.let { AppHost.start(it).get() }

    /** Taps the row showing [text] once the list shows it, and starts the screen it opens. */
    fun next(activity: Activity, text: String): Activity {
        var next: Activity? = null
        // Both must hold on the same try: the tap succeeded and a new screen started. The failing
        // check's message is the text that was looked for.
        check(AppHost.waitUntil { tapText(activity.window.decorView, text) && screen().also { next = it } != null }) { text }
        return next!!
    }

    /** Taps the shown view that reads [text] (or its nearest clickable parent); false when none shows it. */
    fun tapText(root: View, text: String): Boolean {
        val found = find(root, text) ?: return false
        var view: View = found
        // Climbs to the nearest clickable ancestor; when none is clickable, the loop stops at the
        // topmost View and clicks that.
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
        AppHost.idle()
        return true
    }

    /**
     * Depth-first search for a shown TextView whose whole text equals the given text; hidden
     * subtrees are skipped and the first match wins.
     */
    private fun find(view: View, text: String): TextView? {
        if (!view.isShown) return null
        if (view is TextView && view.text?.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }
}
