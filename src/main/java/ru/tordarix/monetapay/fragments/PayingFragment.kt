/*
 * Runs a card payment inside a web page in a bottom sheet and watches where the page navigates to
 * learn the outcome. The hosting context must implement OnPayDelegate. It is told about success,
 * failure, cancellation and the first finished page load. The payment data and URL come from the
 * two-argument constructor, or from the arguments bundle that constructor writes when the system
 * recreates the fragment. Once the page reaches the success address with a matching transaction
 * id, the payment is saved, the completion screen starts and the sheet closes. Links to the QR
 * host are handed to a bank app chooser instead.
 */
package ru.tordarix.monetapay.fragments

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ru.tordarix.monetapay.activities.PayCompletedActivity
import ru.tordarix.monetapay.data.PayStructure
import ru.tordarix.monetapay.data.PaymentData
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.pdf_viewer.PdfViewer
import ru.tordarix.zhkh.databinding.FragmentPayBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.fragments.BankChooseFragment
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class PayingFragment : BottomSheetDialogFragment {

    /**
     * Callbacks the host context must provide; onAttach throws for a context that does not
     * implement them.
     */
    interface OnPayDelegate {
        fun payFinished(data: String?)
        fun hideProgressBar()
        fun onCancelDialog()
        fun getPayStructure(): PayStructure?
    }

    private lateinit var mExitView: ImageView
    private lateinit var mProgressBar: ProgressBar
    private lateinit var mWebView: WebView
    private var onPayDelegate: OnPayDelegate? = null
    /**
     * Stays true until the first page finishes loading, so hideProgressBar reaches the delegate
     * only once.
     */
    private var needHideProgressBar = true
    private val nspkHost = "qr.nspk.ru"
    private val resUrl = "moneta.ru/paymentSuccess.htm"

    private var mPayData: PaymentData? = null
    private var payUrl: String? = null


    /**
     * Sets the fields directly and also stores both values in arguments, so an instance rebuilt
     * with the empty constructor can restore them in onCreate.
     */
    constructor(data: PaymentData, url: String) {
        mPayData = data
        payUrl = url
        arguments = Intent().putExtra("pay_data", data).putExtra("pay_url", url).extras
    }

    constructor() : super() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only an instance built with the empty constructor arrives here with null fields; the
        // bundle keys must match the ones the two-argument constructor writes.
        if (mPayData == null) {
            mPayData = arguments?.get("pay_data") as? PaymentData
            payUrl = arguments?.getString("pay_url")
        }
        // Back presses and taps outside the sheet do not close it, so leaving goes through the
        // exit button's confirmation.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentPayBinding.inflate(inflater, container, false)

        mProgressBar = binding.progressBar
        mExitView = binding.viewExit
        // On confirmation, closes the sheet and then reports the cancel to the delegate.
        mExitView.setOnClickListener {
            val builder = AlertDialog.Builder(context)
            builder.setMessage("Прервать операцию?")
            builder.setPositiveButton("Да") { d, _ ->
                d.dismiss()
                dialog?.dismiss()
                onPayDelegate?.onCancelDialog()
            }
            builder.setNegativeButton("Нет") { d, _ ->
                d.dismiss()
            }
            builder.create().show()
        }
        mWebView = binding.webView
        mWebView.let {
            it.setBackgroundColor(0)

            val webSettings = it.settings
            webSettings.javaScriptEnabled = true
            webSettings.displayZoomControls = true
            webSettings.loadWithOverviewMode = true
            webSettings.useWideViewPort = true
            it.setInitialScale(100)
        }
        // The client and listeners are installed before loadUrl, so the first navigation is
        // already observed.
        setupWebView()

        // A null payUrl loads an empty string.
        mWebView.loadUrl(payUrl ?: "")
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPayDelegate) {
            onPayDelegate = context
        } else {
            throw RuntimeException(context.toString())
        }
    }

    private fun setupWebView() {
        activity?: return

        // Downloads open in the PDF viewer instead of the web view.
        mWebView.setDownloadListener { link, _, _, _, _ ->
            showAgreement(link)
        }

        mWebView.webViewClient = object : WebViewClient() {

            @Override
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val currentUri = request.url
                val activity = activity

                // A link to the QR host opens the bank chooser when the fragment is attached to an
                // activity; any other link loads normally unless it is the success page.
                if (isNspk(currentUri) && activity != null) {
                    startBankApplication(activity, currentUri)
                    return true
                } else {
                    val url = request.url.toString()
                    if (!url.contains(resUrl)) return false

                    val transId = getParameterValue(url, "MNT_TRANSACTION_ID=")
                    // The success page must carry the transaction id of the payment being made;
                    // otherwise the delegate gets an error text and the sheet closes.
                    if (transId == null || transId != mPayData?.transactionId) {
                        onPayDelegate?.payFinished("Ошибка оплаты: некорректная транзакция")
                        dialog?.dismiss()
                        return false
                    }
                    // A missing operation or MNT id is stored as an empty string, and the date is
                    // set to the current time before saving.
                    mPayData?.operationId = getParameterValue(url, "MNT_OPERATION_ID=") ?: ""
                    mPayData?.mntId = getParameterValue(url, "MNT_ID=") ?: ""
                    mPayData?.date = System.currentTimeMillis()
                    // The payment is saved with status value 1 before the completion screen
                    // starts; the pay structure is added only when a delegate exists.
                    DBOperations(context).savePayment(mPayData, 1)
                    val intent = Intent(context, PayCompletedActivity::class.java)
                    intent.putExtra("pay_data", mPayData)
                    onPayDelegate?.let { delegate ->
                        intent.putExtra("pay_structure", delegate.getPayStructure())
                    }
                    startActivity(intent)

                    dialog?.dismiss()
                    AnalyticUtils.sendPayEvent("УР_Завершение_оплаты")
                    return false
                }
            }

            @Override
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // Only the first finished load hides the delegate's progress bar, but every load
                // shows the exit button and raises it above the web view.
                if (needHideProgressBar && onPayDelegate != null) {
                    onPayDelegate?.hideProgressBar()
                    needHideProgressBar = false
                }
                mExitView.apply {
                    visibility = View.VISIBLE
                    bringToFront()
                }
            }

            @Override
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int, description: String?,
                failingUrl: String?
            ) {
                // Any load error ends the payment with the error description and closes the sheet.
                onPayDelegate?.payFinished(description)
                dialog?.dismiss()
            }

            private fun isNspk(uri: Uri) = (nspkHost == uri.host)

            private fun startBankApplication(activity: FragmentActivity, uri: Uri) {
                // The chooser's callback opens the original QR URI, restricted to the package the
                // user picked.
                val fragment = BankChooseFragment(uri) { _, packageName ->
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = uri
                    i.setPackage(packageName)
                    startActivity(i)
                }
                fragment.show(activity.supportFragmentManager, "bcf")
            }
        }
    }

    /**
     * Finds the first occurrence of parameter, a name with a trailing '=', and returns the text up
     * to the next '&' or the end of the string. For example, "p?MNT_ID=5&x=1" with "MNT_ID=" gives
     * "5", and a name that is absent gives null.
     */
    private fun getParameterValue(source: String, parameter: String): String? {
        val parameterStartIndex = source.indexOf(parameter)
        if (parameterStartIndex == -1) return null

        var parameterValueEndIndex = source.indexOf("&", parameterStartIndex + parameter.length)
        if (parameterValueEndIndex == -1) parameterValueEndIndex = source.length

        return source.substring(parameterStartIndex + parameter.length, parameterValueEndIndex)
    }

    /**
     * Does nothing when the fragment is detached or the link is null.
     */
    private fun showAgreement(url: String?) {
        val context = context
        if (context == null || url == null) return

        PdfViewer.startActivity(context, url)
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }
}
