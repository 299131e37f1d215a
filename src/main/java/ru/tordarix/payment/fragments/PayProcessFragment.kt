/*
 * A full-screen bottom sheet that shows a payment page in a WebView and turns the page's
 * navigations into results for the host activity. The PayOptions and URL travel in the fragment
 * arguments: onCreate reads them, and onCreateView sets up the WebView and starts the load. The
 * WebViewClient then checks each URL. NSPK links go to a bank chooser or straight to an app
 * intent, Sber deep links open the Sber app, and known return pages are parsed into success or
 * failure. Outcomes reach the activity through OnPayDelegate, which onAttach requires; downloads
 * open in PdfViewer.
 */
package ru.tordarix.payment.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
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
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.LazyThreadSafetyMode

import ru.tordarix.payment.models.PayOptions
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.pdf_viewer.PdfViewer
import ru.tordarix.zhkh.databinding.FragmentPaymentProcessBinding
import ru.tordarix.zhkh.data.BanksInfoRepositoryImpl
import ru.tordarix.zhkh.logic.BanksInfoRepository
import ru.tordarix.zhkh.sections.fragment.parcelable

/**
 * Окно, в котором происходит обработка запроса на оплату
 */
class PayProcessFragment() : BottomSheetDialogFragment() {

    /**
     * Read during construction by bankSchemeMap below, so the repository is created together with
     * the fragment rather than on a later first use.
     */
    private val banksInfoRepository: BanksInfoRepository by lazy(LazyThreadSafetyMode.NONE) { BanksInfoRepositoryImpl() }
    /**
     * Maps a bank key returned by BankChooseFragment to the URL scheme that getIntentUrl puts into
     * the intent link.
     */
    private val bankSchemeMap: Map<String, String> = banksInfoRepository.getSchemaMap()
    /**
     * These three are assigned in onCreateView; setupWebView and the client callbacks use them, so
     * they must run after it.
     */
    private lateinit var mWebView: WebView
    private lateinit var mExitView: ImageView
    private lateinit var mProgressBar: ProgressBar

    private var payUrl: String? = null
    /**
     * Its transactionId is what the Moneta return URL must match for a payment to count as
     * successful.
     */
    private var mPayOptions: PayOptions? = null

    /**
     * Set in onAttach; every payment outcome is reported through it.
     */
    private var onPayDelegate: OnPayDelegate? = null

    constructor(data: PayOptions, url: String) : this() {
        // Kept in the arguments, which onCreate reads, so a sheet the system rebuilds loads the same
        // payment.
        arguments = Bundle().apply {
            // These keys must match the ones read back in onCreate.
            putParcelable("payOptions", data)
            putString("payUrl", url)
        }
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps no longer close the sheet; only the confirmed exit button
        // or a payment outcome dismisses it.
        isCancelable = false
        payUrl = arguments?.getString("payUrl")
        mPayOptions = arguments?.parcelable("payOptions")
    }

    override fun onStart() {
        super.onStart()

        //Делаем эту шторку на весь экран
        dialog?.let {
            // The Material container view of the sheet; it exists only once the dialog is shown,
            // which is why this runs in onStart.
            val sheet = it.findViewById<View>(ru.tordarix.zhkh.R.id.design_bottom_sheet)

            // Full height plus the expanded state makes the sheet cover the screen instead of
            // stopping at its peek height.
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            val behavior = BottomSheetBehavior.from(sheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            view?.requestLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // The root is not attached here because the dialog adds it itself.
        val binding = FragmentPaymentProcessBinding.inflate(inflater, container, false)
        mProgressBar = binding.progressBar
        mExitView = binding.viewExit

        // The exit button asks for confirmation first; the context check skips it when the
        // fragment is no longer attached.
        mExitView.setOnClickListener { b ->
            if (context == null) {
                return@setOnClickListener
            }
            val alertDialog = AlertDialog.Builder(requireContext())
            alertDialog.setMessage("Прервать операцию?")
            // Yes closes the question, then the sheet, and only then tells the host the payment
            // was cancelled.
            alertDialog.setPositiveButton("Да") { di, _ ->
                di.dismiss()
                dialog?.dismiss()
                onPayDelegate?.onCancelDialog()
            }
            alertDialog.setNegativeButton("Нет") { di, _ -> di.dismiss() }
            alertDialog.show()
        }

        mWebView = binding.webView
        mWebView.setBackgroundColor(Color.TRANSPARENT)
        val webSettings = mWebView.settings
        webSettings
                .javaScriptEnabled = true
        webSettings.displayZoomControls = true
        // Wide viewport with overview mode fits a desktop-width page to the screen, starting at
        // 100 percent scale.
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        mWebView.setInitialScale(100)
        // Must come before loadUrl so the client and download listener already handle the first
        // navigation.
        setupWebView()
        // Stays visible until onPageFinished hides it.
        mProgressBar.visibility = View.VISIBLE
        //загружаем страничку
        mWebView.loadUrl(payUrl ?: "")
        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnPayDelegate) {
            // Any other host throws, so the delegate is always set while the fragment is attached.
            onPayDelegate = context
        } else {
            throw RuntimeException(context.toString())
        }
    }

    /**
     * Markers matched in shouldOverrideUrlLoading: the host by exact comparison, the rest as
     * substrings anywhere in the URL.
     */
    private val sberAppPackage = "ru.sberbankmobile"
    private val nspkHost = "qr.nspk.ru"
    private val sberpay = "sberpay"
    private val sbol = "sbol"
    private val resUrlMoneta = "paymentSuccess.htm"
    private val resUrlSber = "return.payhost.example"
    private fun setupWebView() {
        // When the fragment is detached the WebView keeps its default client and no download
        // listener.
        if (activity == null) {
            return
        }
        // Every download URL is passed to showAgreement; the other parameters are ignored.
        mWebView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            showAgreement(url)
        }
        /**
         * Сюда приходят события, связанные с загрузкой ссылок и файлов в WebView,
         * а также происходит обработка Intent для отправки туда, куда хочет сам банк
         */
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = object : WebViewClient() {
            // True means the app has taken the navigation and the WebView does not load it; false
            // lets the WebView continue. The checks run in order, and the first match wins. An
            // NSPK URL is routed before any substring test; with no activity it falls through to
            // them.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()

                //Если это сбп
                if (request.url.isNspk()) {
                    //Открываем диалог со списком банков, после нажатия автоматически инициируем подходящий из банков Intent
                    //и производим переход
                    activity?.let {
                        request.url.chooseBankApplication(it)
                        return true
                    }
                }
                if (url.contains(sbol)) {
                    //пока отключаем оплату через СБОЛ
                    return true
                }

                //если это сбер
                if (url.contains(sberpay)) {
                    //если это обычная веб-ссылка, то пускаем дальше
                    return if (!request.url.isDeepLinkBankApp()) {
                        // A plain http(s) sberpay page keeps loading inside the WebView.
                        false
                    } else {
                        openSberApp(request.url) //открываем приложение сбербанка в отдельном окне
                        true
                    }
                }

                //если это платеж через монету
                if (url.contains(resUrlMoneta)) {
                    // For example, ".../paymentSuccess.htm?MNT_TRANSACTION_ID=42&x=1" yields "42".
                    // It must equal the stored transactionId, and with no PayOptions the
                    // comparison always fails.
                    val confirmId = url.getParameterValue("MNT_TRANSACTION_ID=")
                    if (confirmId == null || confirmId != mPayOptions?.transactionId) {
                        onPayDelegate?.paymentFailed("Ошибка оплаты: некорректная транзакция")
                        dialog?.dismiss()
                        // False lets the return page load while the sheet closes.
                        return false
                    }
                    onPayDelegate?.paymentSuccess()
                    dialog?.dismiss()
                    return false
                }
                //если это платеж благодаря нашему сбору, тоже платеж через сбер
                if (url.contains(resUrlSber)) {
                    //отлавливаем номер транзакции
                    val successUuid = url.getParameterValue("orderId=")
                    // Only the presence of orderId is checked, not its value.
                    if (successUuid == null) {
                        onPayDelegate?.paymentFailed("Ошибка оплаты: некорректный номер заказа")
                        dialog?.dismiss()
                        return false
                    }
                    onPayDelegate?.paymentSuccess()
                    dialog?.dismiss()
                }
                // A Sber return page also ends here after reporting success.
                return false
            }

            /**
             * Страница загрузилась (все js выполнилось)
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hidden after every finished page, including later navigations.
                mProgressBar.visibility = View.GONE
            }

            /**
             * Свалилась ошибка
             */
            override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
                // The error's description becomes the failure message and the sheet closes.
                onPayDelegate?.paymentFailed(description)
                dialog?.dismiss()
            }


            private fun Uri.isNspk(): Boolean {
                // Exact host comparison, so subdomains of the NSPK host do not match.
                return nspkHost == host
            }

            private fun Uri.chooseBankApplication(
                activity: FragmentActivity
            ) = when {
                // A web NSPK link opens the chooser; the picked bank becomes an intent URL, and a
                // null bank passes null on to openBankApp.
                !this.isDeepLinkBankApp() -> {
                    BankChooseFragment(this) { _, bank ->
                        openBankApp(bank?.let { getIntentUrl(it, this@chooseBankApplication) })
                    }.show(activity.supportFragmentManager, "bcf")
                }
                else -> {
                    // A link that is already an app link is launched as is.
                    openBankApp(toString())
                }
            }

            //Собираем intent-ссылку, которая откроет приложение выбранного банка по его схеме
            fun getIntentUrl(bank: String, uri: Uri): String {
                val scheme = bankSchemeMap[bank]
                var link = uri.toString()
                if (link.startsWith("https")) {
                    link = link.substring(5, link.length)
                } else if (link.startsWith("http")) {
                    link = link.substring(4, link.length)
                }
                return "intent" + link + "#Intent;scheme=" + scheme + ";end"
            }

            private fun Uri.isDeepLinkBankApp(): Boolean {
                return  !toString().startsWith("http://")
                        && !toString().startsWith("https://")
            }

            private fun openSberApp(url: Uri) {
                try {
                    // The package makes only the Sber app eligible; if it is missing,
                    // startActivity throws, and the toast shows while the sheet stays open.
                    val sberIntent = Intent(Intent.ACTION_VIEW).also {
                        it.data = url
                        it.setPackage(sberAppPackage)
                    }
                    startActivity(sberIntent)
                    onPayDelegate?.paymentFromBankApp()
                    dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (context != null) {
                        Toast.makeText(requireContext(), "Не удалось найти приложение сбербанка",
                                Toast.LENGTH_SHORT).show()
                    }
                }

            }

            fun openBankApp(url: String?) {
                try {
                    val bankIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    //ссылка приходит со страницы, поэтому не даём ей указывать конкретный компонент
                    bankIntent.component = null
                    bankIntent.selector = null
                    // A detached fragment or an unparsable URL throws here, so the catch shows the
                    // toast and the sheet stays open.
                    activity!!.startActivity(bankIntent)
                    onPayDelegate?.paymentFromBankApp()
                    dialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (context != null) {
                        Toast.makeText(context, "Не удалось открыть приложение банка",
                                Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * После возврата с платежного шлюза достаёт значение параметра из ссылки
     */
    @Suppress("SameParameterValue")
    private fun String.getParameterValue(parameter: String): String? {
        // Takes the first occurrence; the parameter includes its "=". For example,
        // "a=1&orderId=77&b=2" gives "77". An empty value gives "", not null.
        val position = indexOf(parameter)
        if (position == -1) return null
        var end = indexOf("&", position + parameter.length)
        if (end == -1) end = length
        return substring(position + parameter.length, end)
    }

    /**
     * Начать процесс загрузки файла
     */
    private fun showAgreement(url: String?) {
        // Does nothing when detached or when there is no URL.
        val context = context ?: return
        val file = url ?: return

        PdfViewer.startActivity(context, file)
    }


    //делегат
    interface OnPayDelegate {
        fun paymentFromBankApp()
        fun paymentSuccess()
        fun paymentFailed(message: String)
        fun onCancelDialog()
    }


}
