/*
 * Payment entry screen: shows payee, requisites, amount, commission and total, lets the user pick
 * a pay system and a payment method or saved card, and starts payment through PayViewModel.
 * onCreate first fills mContractorData, mPayOptions and mSelectedPaySystem, from the intent for
 * ordinary invoices or from the database for insurance, and every later handler reads that shared
 * state. View model results arrive through LiveData; a payment URL opens PayProcessFragment, whose
 * callbacks report success, failure, cancel or a bank-app redirect back here. Success launches
 * PayCompletedActivity, and its RESULT_OK is passed on to this screen's caller. Two view
 * extensions for clickable text and SVG-capable image loading are defined alongside.
 */
package ru.tordarix.payment.activities

import android.content.Context
import android.text.Selection
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import ru.tordarix.zhkh.R
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.common.base.CharMatcher
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.models.CardParams
import ru.tordarix.payment.domain.models.PaymentMethodsItem
import ru.tordarix.payment.domain.models.PaymentParams
import ru.tordarix.payment.domain.models.getLastNumberCard
import ru.tordarix.payment.domain.models.getPaymentMethod
import ru.tordarix.payment.domain.models.paymentPurposeType
import ru.tordarix.payment.domain.usecase.autopay.GetCardTypeIdResourceUseCase
import ru.tordarix.payment.fragments.ContractorPayFragment
import ru.tordarix.payment.fragments.PayProcessFragment
import ru.tordarix.payment.fragments.PaymentMethodChooseFragment
import ru.tordarix.payment.models.ErrorButtonClickedEvent
import ru.tordarix.payment.models.ErrorScreenState
import ru.tordarix.payment.models.FinishWithErrorScreenState
import ru.tordarix.payment.models.OrderNumberGenerator
import ru.tordarix.payment.models.PayOptions
import ru.tordarix.payment.models.PayReceiver
import ru.tordarix.payment.models.PaySystem
import ru.tordarix.payment.models.PaymentMethods
import ru.tordarix.payment.models.PaymentMetrics
import ru.tordarix.payment.models.PaymentRegisterParamsBuilder
import ru.tordarix.payment.models.ScreenState
import ru.tordarix.payment.models.VariantConsent
import ru.tordarix.payment.utils.PayUtils
import ru.tordarix.payment.viewmodel.PayViewModel
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.activities.pdf_viewer.PdfViewer
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.data.insurance.InsurancePayParams
import ru.tordarix.zhkh.databinding.ActivityPaymentBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PayHistoryUpdate
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.views.ContractorDialog
import ru.tordarix.zhkh.views.ZhkhDialog

/**
 * Turns given substrings of this view's text into underlined clickable spans. Each link text is
 * searched from one past the previous match's start, so pairs must follow their order in the text
 * and a repeated phrase maps to its successive occurrences; every link text must occur, because a
 * miss passes index -1 to setSpan.
 */
fun TextView.makeLinks(vararg links: Pair<String, View.OnClickListener>) {
    val spannableString = SpannableString(this.text)
    var startIndexOfLink = -1
    for (link in links) {
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                // Moves the selection to position 0 so the tapped link does not stay highlighted;
                // the cast holds because the text is set with BufferType.SPANNABLE below.
                Selection.setSelection((widget as TextView).text as Spannable, 0)
                widget.invalidate()
                link.second.onClick(widget)
            }
        }

        startIndexOfLink = this.text.toString().indexOf(link.first, startIndexOfLink + 1)
        spannableString.setSpan(clickableSpan, startIndexOfLink, startIndexOfLink + link.first.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // LinkMovementMethod is what delivers taps to the ClickableSpans.
    this.movementMethod = LinkMovementMethod.getInstance()
    this.setText(spannableString, TextView.BufferType.SPANNABLE)
}

/**
 * Loads an image URL into this view with Coil, adding SvgDecoder so SVG icons can be decoded;
 * ic_card is shown until the request completes. A new ImageLoader is built on every call.
 */
fun ImageView.loadUrl(url: String, context: Context) {
    val imageLoader = ImageLoader.Builder(context)
        .components {
            add(SvgDecoder.Factory())
        }
        .build()
    val request = ImageRequest.Builder(context)
        .data(url)
        .target(this)
        .placeholder(R.drawable.ic_card)
        .build()
    imageLoader.enqueue(request)
}

class PayActivity : BasePaymentActivity(), PayProcessFragment.OnPayDelegate {

    private lateinit var binding: ActivityPaymentBinding
    /**
     * Set in setupPayData, from the contractor_data extra for ordinary invoices or from the
     * database for insurance; nearly every handler reads it.
     */
    private lateinit var mContractorData: ContractorData
    private var paymentFragment: PayProcessFragment? = null
    /**
     * Options delivered by the view model's paymentMethodsItem; paymentMethodPosition indexes into
     * this list and is passed to the chooser to mark the current choice.
     */
    private var listPaymentMethods = emptyList<PaymentMethodsItem>()
    private var paymentMethodPosition = 0
    private lateinit var mSelectedPaySystem: PaySystem
    /**
     * Commission percentage, applied as sum * commission / 100 in calculateTotalAmount.
     */
    private var commission = .0
    /**
     * Amount string of the last started payment, reused for the request parameters and for a retry
     * from the error screen.
     */
    private var mFinalAmount: String? = null
    private val viewModel: PayViewModel by viewModel()
    private val paymentMetrics = PaymentMetrics.PaymentMetricsBuilder()
    /**
     * Both flags come from the intent extras in setupPayData; a first insurance payment keeps the
     * personal information button hidden.
     */
    private var isInsurancePay = false
    private var isFirstInsurancePay = false


    /**
     * A RESULT_OK from PayCompletedActivity is passed up to this screen's caller and the screen
     * closes; any other result leaves it open.
     */
    private val payCompletedLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        if (it.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // setupPayData must run first, since it initialises mContractorData and mSelectedPaySystem
        // that the following steps read.
        setupPayData()
        initListener()
        addTextWatcher()
        addKeyListener()
        observeLiveData()
        handleCommission()
        handleAgreementLink()

        // Payment methods are first loaded for the first pay system's alias; choosing another
        // system reloads them through paySystemSelectionListener.
        val alias = mContractorData.payReceiver?.paySystems?.first()?.alias.orEmpty()
        getPaymentMethod(alias)
    }

    private fun setupPayData() {
        val extras = intent.extras
        // Missing extras mean an ordinary payment that is not a first insurance payment.
        isInsurancePay = extras?.getBoolean(PAY_INSURANCE, false) ?: false
        isFirstInsurancePay = extras?.getBoolean(FIRST_PAY_INSURANCE, false) ?: false

        val db = DBOperations(this)
        val currentAccount = db.getAccount(mPayOptions.accountId)
        // The account's limitationApp goes into the payment metrics, defaulting to "N" when
        // absent.
        paymentMetrics.setUlk(currentAccount.limitationApp ?: "N")
        paymentMetrics.setInsurance(isInsurancePay)
        if (isInsurancePay) {
            title = getString(R.string.insurance_service)
            binding.address.visibility = View.GONE
            binding.account.visibility = View.GONE
            binding.insuranceDescription.visibility = View.VISIBLE
            binding.insuranceInformationLink.visibility = View.VISIBLE
            binding.insuranceConditionsInformation.visibility = View.VISIBLE
            // The personal information button appears only for repeat insurance payments.
            if(!isFirstInsurancePay)
                binding.insurancePersonalInformation.visibility = View.VISIBLE
            // The insurance amount is fixed and cannot be edited.
            binding.amount.editText?.isEnabled = false
            setInsuranceContractorData(db)
        } else {
            title = getString(R.string.pay_title)
            val data = (
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra("contractor_data", ContractorData::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("contractor_data") as? ContractorData
                }
            ) ?: return
            mContractorData = data
            val organizationName = mContractorData.contractor
            binding.typeInvoice.text = mContractorData.invoiceName
            binding.organization.text = organizationName?.name
            binding.account.text = getString(R.string.label_account, currentAccount.nameOrId)
            binding.address.text = getString(
                R.string.label_address, mContractorData.contractor?.address,
            )

            binding.requisites.text = getRequisites()
        }
        // Runs for both branches once mContractorData has been filled.
        setPayOptions(currentAccount)
        setPaySystem()
        setSumToPay()
    }

    private fun initListener() {
        binding.orgInfo.setOnClickListener {
            ContractorDialog(this, mContractorData).showDialog()
        }
        binding.continueButton.setOnClickListener {
            // An empty amount or one under 10 stops here, with the error shown on the amount
            // field.
            if (!checkAmountSum()) return@setOnClickListener
            // A fresh transaction id is made on every press with any "-" removed, so a negative id
            // such as -123 becomes 123.
            mPayOptions.transactionId =
                OrderNumberGenerator.generateLongId(true).toString().replace("-", "")
            mPayOptions.paymentSystem = mSelectedPaySystem

            // The receiver id string is converted to an Int for the pay options.
            mPayOptions.paymentAccountId =
                mContractorData.payReceiver?.payReceiverId?.toInt()

            // A saved card is charged only after the user confirms in a dialog; other methods
            // start at once.
            if (mPayOptions.card != null) {
                showDialogPayRecurrentCard {
                    startPayment(String.format(Locale.US, "%.2f", getAmountDouble()))
                }
                return@setOnClickListener
            }

            // Locale.US forces a dot separator, so an entered "1 234,5" becomes 1234.5 and is sent
            // as "1234.50".
            val amount = String.format(Locale.US, "%.2f", getAmountDouble())
            startPayment(amount)

        }
        binding.insuranceInformationLink.setOnClickListener {
            val dbOperations = DBOperations(this)
            // Conditions are read from the database by the contractor's invoiceId, and their URL
            // opens in a browser.
            val insuranceConditions = dbOperations.getInsuranceConditions(mContractorData.invoiceId)
            val url = insuranceConditions.conditionsUrl
            this.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            AnalyticUtils.sendInsuranceEvent(
                "Переход по ссылке с условиями",
                mPayOptions.accountId,
            )
        }

        binding.insurancePersonalInformation.setOnClickListener {
            val prefUtils = PreferencesUtils.getInstance(this)
            // The form opens for the account stored as current in preferences rather than
            // mPayOptions.accountId.
            val accountId = prefUtils.currentAccountId
            InsuranceActivity.startFromPay(this, accountId, mContractorData)
        }

        // Two phrases in the conditions text open the information document and the offer PDF; a
        // missing conditions record makes the tap do nothing.
        binding.insuranceConditionsInformation.makeLinks(
            Pair(getString(R.string.underline_link_info_text), View.OnClickListener {
                val dbOperations = DBOperations(this)
                val conditions = dbOperations.getInsuranceConditions(mContractorData.invoiceId)
                    ?: return@OnClickListener
                PdfViewer.startActivity(this, conditions.infoDocUrl.orEmpty())
            }),
            Pair(getString(R.string.underline_link_oferta_text), View.OnClickListener {
                val dbOperations = DBOperations(this)
                val conditions =
                    dbOperations.getInsuranceConditions(mContractorData.invoiceId)
                        ?: return@OnClickListener
                PdfViewer.startActivity(this, conditions.ofertaUtl.orEmpty())
            }),
        )

        // Opens the payment method chooser and logs that the methods were shown.
        binding.methodPayLayout.setOnClickListener {
            startChooseCard()
            AnalyticUtils.sendPayEvent("Отображение способов оплаты", mPayOptions.accountId)
        }
    }

    /**
     * The chooser reports either a saved card or another method with its list position; each path
     * applies the choice and keeps the position for the next opening.
     */
    private fun startChooseCard() {
        PaymentMethodChooseFragment
            .newInstance(
                listPaymentMethods, paymentMethodPosition,
                {
                    val (card, intValue) = it
                    setCard(card)
                    paymentMethodPosition = intValue
                },
                {
                    val (item, intValue) = it
                    sePaymentMethod(item)
                    paymentMethodPosition = intValue
                },
            )
            .show(supportFragmentManager, "cardChooseFragment")
    }

    /**
     * The insurance payee comes from the database for the account; the intent's receiver replaces
     * its receiver only when it carries an id, and then that receiver's first pay system is
     * selected.
     */
    private fun setInsuranceContractorData(db: DBOperations) {
        mContractorData = db.getInsuranceContractorData(mPayOptions.accountId)

        binding.organization.text = mContractorData.contractor?.name
        binding.typeInvoice.text = mContractorData.services
        binding.requisites.text = getRequisites()

        val payReceiver = (
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("payment_receiver", PayReceiver::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>("payment_receiver") as? PayReceiver
            }
        ) ?: PayReceiver()
        if (payReceiver.payReceiverId != null) {
            mContractorData.payReceiver = payReceiver
            mSelectedPaySystem = mContractorData.payReceiver?.paySystems!![0]
        }
    }

    /**
     * Without a payment account id only the contractor's requisites string is shown; otherwise
     * bank account, bank name, correspondent account and BIK are formatted together, each empty
     * when null.
     */
    private fun getRequisites(): String {
        return if (mContractorData.paymentAccount?.id == null) {
            val requisites = mContractorData.contractor?.requisites ?: ""
            getString(R.string.label_requisites, requisites)
        } else {
            val bankAcc = mContractorData.paymentAccount?.bankAcc ?: ""
            val bankName = mContractorData.paymentAccount?.bank ?: ""
            val corAcc = mContractorData.paymentAccount?.corrAcc ?: ""
            val bik = mContractorData.paymentAccount?.bik ?: ""
            getString(R.string.label_all_requisites, bankAcc, bankName, corAcc, bik)
        }
    }

    /**
     * Fills the pay system dropdown with names in paySystems order, which
     * paySystemSelectionListener relies on to map a tapped index back; the first system is
     * selected, and the dropdown and its title are hidden when there are fewer than two systems.
     */
    private fun setPaySystem() {
        val payArray = mContractorData.payReceiver?.paySystems?.map { it.paySystemName.orEmpty() }
        val paySystemAdapter = ArrayAdapter(
            this, R.layout.spinner, payArray!!,
        )
        mSelectedPaySystem = mContractorData.payReceiver?.paySystems!!.first()
        (binding.paySystem.editText as MaterialAutoCompleteTextView).setAdapter(paySystemAdapter)
        (binding.paySystem.editText as MaterialAutoCompleteTextView)
            .onItemClickListener = paySystemSelectionListener()
        (binding.paySystem.editText as MaterialAutoCompleteTextView)
            .setText(mSelectedPaySystem.paySystemName, false)
        if (mContractorData.payReceiver?.paySystems!!.size < 2) {
            binding.paySystemTitle.visibility = View.GONE
            binding.paySystem.visibility = View.GONE
        }
    }

    /**
     * Hides the method row and clears any chosen card until selectPaymentMethod delivers a new
     * default, so a card chosen for the previous pay system is not carried over.
     */
    private fun getPaymentMethod(alias: String) {
        binding.processPaymentText.isVisible = false
        binding.methodPayLayout.isVisible = false
        mPayOptions.card = null
        viewModel.getPaymentMethod(
            CardParams(mContractorData.payReceiver?.payReceiverId ?: "", alias),
            mSelectedPaySystem.paymentMethods ?: emptyList(),
        )
    }

    /**
     * A saved card sets recurrent consent to Y and derives its payment method from the receiver id
     * and pay system alias; the button switches to the pay label and the view model recomputes
     * commission for this card.
     */
    private fun setCard(card: Card) {
        mPayOptions.card = card
        mPayOptions.allowRecurrent = VariantConsent.Y.name
        mPayOptions.paymentMethod = card.getPaymentMethod(
            CardParams(
                mContractorData.payReceiver?.payReceiverId ?: "", mSelectedPaySystem.alias ?: "",
            ),
        )
        binding.methodIconStart.setImageDrawable(
            getDrawable(GetCardTypeIdResourceUseCase(PayUtils).execute(card.cardType.orEmpty())),
        )
        binding.methodName.text = String.format(
            getString(R.string.pay_process_card), card.cardView?.getLastNumberCard(),
        )
        binding.continueButton.text = getString(R.string.pay_button)
        viewModel.updateCommission(card, mPayOptions.paymentMethod.orEmpty())
    }

    /**
     * A non-card method clears the card and takes its own alias and recurrent consent; its icon is
     * loaded from a URL and the button switches to the go-to-payment label.
     */
    private fun sePaymentMethod(paymentMethod: PaymentMethods) {
        mPayOptions.card = null
        mPayOptions.paymentMethod = paymentMethod.alias
        mPayOptions.allowRecurrent = paymentMethod.allowRecurrent
        with(binding) {
            methodName.text = paymentMethod.name
            methodIconStart.loadUrl(paymentMethod.icon.orEmpty(), methodIconStart.context)
            continueButton.text = getString(R.string.button_go_to_pay)
        }
        viewModel.updateCommission(paymentMethod)
    }

    /**
     * Insurance payments use the fixed purpose "insurance", others derive it from the invoice
     * name; both descriptions embed account.stringIntNumber.
     */
    private fun setPayOptions(account: Account) {
        mPayOptions.email = PreferencesUtils.getInstance(this).googleEmail
        mPayOptions.accountNumber = account.nameOrId
        if (isInsurancePay) {
            mPayOptions.invoiceName = "insurance"
            mPayOptions.paymentDescription =
                getString(
                    R.string.insurance_payment_description,
                    account.stringIntNumber,
                )
        } else {
            mPayOptions.invoiceName = mContractorData.invoiceName?.paymentPurposeType
            mPayOptions.paymentDescription =
                getString(
                    R.string.payment_description,
                    account.stringIntNumber,
                )
        }
    }

    private fun setSumToPay() {
        // A null or non-positive sum leaves the field empty for the user to type; otherwise it is
        // prefilled in the stringValue(2, 2) form.
        if ((mContractorData.sumToPay?.toDouble() ?: 0.0) <= 0.0) {
            binding.amount.editText?.setText("")
        } else {
            binding.amount.editText?.setText(mContractorData.sumToPay?.stringValue(2, 2))
        }
    }

    private fun observeLiveData() {
        with(viewModel) {
            // Each LiveData stream is tied to this activity's lifecycle and routed to its own
            // handler.
            loadStateLiveData.observe(this@PayActivity) {
                handleLoadState(it)
            }

            screenStateLiveData.observe(this@PayActivity) {
                handleScreenState(it)
            }

            payResultLiveData.observe(this@PayActivity) {
                handlePayResult(it)
            }

            paymentMethodsItem.observe(this@PayActivity) {
                listPaymentMethods = it
            }

            // Reveals the method row hidden by getPaymentMethod, finds the choice's position in
            // listPaymentMethods by card id or alias (-1 if absent) and applies it.
            selectPaymentMethod.observe(this@PayActivity) {
                binding.processPaymentText.isVisible = true
                binding.methodPayLayout.isVisible = true
                when (it) {
                    is Card -> {
                        paymentMethodPosition =
                            listPaymentMethods.indexOfFirst { card ->
                                card is Card && card.cardId == it.cardId
                            }
                        setCard(it)
                    }
                    is PaymentMethods -> {
                        paymentMethodPosition = listPaymentMethods.indexOfFirst { paymentMethods ->
                            paymentMethods is PaymentMethods && paymentMethods.alias == it.alias
                        }
                        sePaymentMethod(it)
                    }
                }
            }

            // A completed card payment reported by the view model takes the same success path as
            // the payment fragment.
            payedCard.observe(this@PayActivity) {
                paymentSuccess()
            }

            // View model errors re-enable the continue button that startPayment disabled.
            error.observe(this@PayActivity) { errorMessage ->
                Toast.makeText(this@PayActivity, errorMessage, Toast.LENGTH_LONG).show()
                binding.continueButton.isEnabled = true
            }

            // Commission from the view model replaces the local value, and the label and total are
            // recomputed.
            commission.observe(this@PayActivity) {
                this@PayActivity.commission = it!!
                handleCommission()
            }
        }
    }

    /**
     * Retry path: the error screen's button hides the screen and posts ErrorButtonClickedEvent,
     * which returns here and restarts payment with mFinalAmount.
     */
    private fun handleScreenState(screenState: ScreenState) {
        when (screenState) {
            is ErrorButtonClickedEvent -> startPayment(mFinalAmount.orEmpty())
            is FinishWithErrorScreenState -> finishWithError(screenState.error)
            is ErrorScreenState -> {
                showErrorScreen(
                    screenState.message,
                    "Повторить попытку",
                ) {
                    hideErrorScreen()
                    viewModel.createEvent(ErrorButtonClickedEvent)
                }
            }
            else -> {}
        }
    }

    /**
     * The tapped index equals the index in paySystems because the adapter was built from that list
     * in the same order; commission, agreement link and payment methods are then refreshed for the
     * new system.
     */
    private fun paySystemSelectionListener(): AdapterView.OnItemClickListener {
        return AdapterView.OnItemClickListener { _, _, index, _ ->
            mSelectedPaySystem = mContractorData.payReceiver?.paySystems!![index]
            handleCommission()
            handleAgreementLink()
            mContractorData.payReceiver?.paySystems!![index].apply {
                getPaymentMethod(alias.orEmpty())
            }
        }
    }

    /**
     * The pay system's own commission is used only when it has no payment methods; otherwise the
     * value set by the view model stays. For example "1,5" becomes "1.5", parses to 1.5 and is
     * shown as "1,5"; a value that fails to parse keeps the previous commission.
     */
    private fun handleCommission() {
        if (mSelectedPaySystem.paymentMethods.isNullOrEmpty()) {
            if (mSelectedPaySystem.commission == null) {
                commission = 0.0
            } else {
                try {
                    commission = mSelectedPaySystem.commission!!.toString()
                        .replace(",", ".")
                        .replace(" ", "")
                        .toDouble()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }
        binding.commission.text = getString(
            R.string.label_commission,
            (commission.toString()).replace(".", ","),
        )
        calculateTotalAmount()
    }

    /**
     * The agreement link is shown only when the selected pay system has urlTerms, and tapping it
     * opens that URL in a browser.
     */
    private fun handleAgreementLink() {
        if (mSelectedPaySystem.urlTerms == null) {
            binding.agreementLink.visibility = View.GONE
        } else {
            binding.agreementLink.visibility = View.VISIBLE
            val agreementClickableSpan = ResourceUtils.getClickableString(
                getString(R.string.pay_agreement_link),
                ContextCompat.getColor(this, R.color.light_orange),
                33,
                41,
            ) {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(mSelectedPaySystem.urlTerms)
                startActivity(browserIntent)
            }
            binding.agreementLink.text = agreementClickableSpan
            binding.agreementLink.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * The "ppf" tag check keeps a repeated URL from opening a second PayProcessFragment while one
     * is still attached.
     */
    private fun handlePayResult(url: String) {
        if (supportFragmentManager.findFragmentByTag("ppf") == null) {
            paymentFragment = PayProcessFragment(mPayOptions, url)
            paymentFragment?.show(supportFragmentManager, "ppf")
        }
    }

    /**
     * Total is the amount plus its commission percentage: "1 000,00" with commission 1.5 gives
     * 1000 + 1.5 * 1000 / 100 = 1015.0, formatted by Sum.stringValue(2, 2) into the label and
     * mPayOptions.totalAmount. An empty field, a lone comma or unparsable text counts as 0.0.
     */
    private fun calculateTotalAmount() {
        val sum =
            if ((binding.amount.editText!!.text).isNotEmpty())
                (binding.amount.editText!!.text.toString()).let {
                    if (it == "" || it == ",") return@let .0
                    try {
                        it.replace(",", ".").replace(" ", "").toDouble()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                        .0
                    }
                }
            else .0
        if (commission > .0) {
            (sum + commission * sum / 100).toString().let {
                val amountStringCommission = Sum(it.toDouble()).stringValue(2, 2)
                binding.totalAmount.text =
                    getString(R.string.label_total_amount, amountStringCommission)
                mPayOptions.totalAmount = amountStringCommission
            }
        } else {
            val amountStringNonCommission = Sum(sum).stringValue(2, 2)
            binding.totalAmount.text = getString(R.string.label_total_amount, amountStringNonCommission)
            mPayOptions.totalAmount = amountStringNonCommission
        }
    }

    /**
     * The amount must be present and at least 10; any exception lets the check pass.
     */
    private fun checkAmountSum(): Boolean {
        return try {
            if (binding.amount.editText?.text.toString().isNotEmpty()) {
                if (getAmountDouble() < 10) {
                    binding.amount.error = getString(R.string.error_amount_payment)
                    return false
                }
            } else {
                binding.amount.error = getString(R.string.error_amount_payment)
                return false
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    /**
     * Logs an analytics event when the entered amount differs from the formatted sumToPay.
     */
    private fun checkChangeAmount() {
        if (binding.amount.editText?.text.toString() != mContractorData.sumToPay?.stringValue(2, 2))
            AnalyticUtils.sendPayEvent(
                getString(R.string.analytic_pay_payment_information_edit_sum),
                mPayOptions.accountId,
            )
    }

    /**
     * Keeps the amount in comma-separator form: a dot becomes a comma, and a second comma removes
     * the last character, so "12.5" becomes "12,5" and "1,2," becomes "1,2". The watcher detaches
     * itself while rewriting so its own setText calls do not re-enter it, and the cursor is moved
     * to the end after each rewrite.
     */
    private val amountChangedListener =
        object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                removeTextWatcher()
                var changedValue = s.toString()
                if (changedValue.contains(".")) {
                    changedValue = changedValue.replace(".", ",")
                    binding.amount.editText?.setText(changedValue)
                    binding.amount.editText?.setSelection(changedValue.length)
                }
                if (CharMatcher.`is`(',').countIn(changedValue) > 1) {
                    // The cut uses s's length, which equals changedValue's because the dot
                    // replacement keeps the length unchanged.
                    changedValue = changedValue.substring(0, (s!!.length - 1))
                    binding.amount.editText?.setText(changedValue)
                    binding.amount.editText?.setSelection(changedValue.length)
                }
                addTextWatcher()
                calculateTotalAmount()
                // Any amount error from checkAmountSum is cleared once the user edits the field.
                binding.amount.isErrorEnabled = false
            }
        }

    /**
     * Accepts comma or dot and ignores spaces: "1 234,50" becomes 1234.5; unparsable or
     * non-positive input gives 0.0.
     */
    fun getAmountDouble(): Double {
        val amount = try {
            binding.amount.editText?.text.toString()
                .replace(",", ".")
                .replace(" ", "")
                .toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            .0
        }
        return if (amount <= .0) .0 else amount
    }

    /**
     * Enter hides the soft keyboard and is consumed, so it does not reach the field.
     */
    private fun addKeyListener() {
        binding.amount.editText?.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                val currentFocusedView = currentFocus
                if (currentFocusedView != null) {
                    val im = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    im.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
                }
                true
            } else {
                false
            }
        }
    }

    private fun addTextWatcher() {
        binding.amount.editText?.addTextChangedListener(amountChangedListener)
    }

    private fun removeTextWatcher() {
        binding.amount.editText?.removeTextChangedListener(amountChangedListener)
    }

    /**
     * Public so PayAmountLambda can call it. The continue button stays disabled until
     * paymentFailed, onCancelDialog or the error LiveData re-enables it, and mFinalAmount must be
     * set before getRequestParameter reads it; the card id, if any, goes into the metrics.
     */
    fun startPayment(amount: String) {
        AnalyticUtils.sendPayEvent(
            getString(R.string.analytic_pay_start),
            mPayOptions.accountId,
        )
        binding.continueButton.isEnabled = false
        mFinalAmount = amount

        paymentMetrics.setRecurrent(mPayOptions.card?.cardId)
        viewModel.startPayment(
            PaymentParams(
                getRequestParameter(),
                mContractorData.isPaymentAccount,
                mPayOptions.card,
            ),
        )
        checkAmountSum()
    }

    /**
     * Refreshes the pay history and opens PayCompletedActivity with the pay options; if launching
     * throws, the failure is only recorded as an analytics event.
     */
    override fun paymentSuccess() {
        PayHistoryUpdate(this.applicationContext).updatePayHistory()
        val intent = Intent(this@PayActivity, PayCompletedActivity::class.java)
            .putExtra("pay_options", mPayOptions)
        try {
            payCompletedLauncher.launch(intent)
            AnalyticUtils.sendPayEvent(
                getString(R.string.analytic_pay_success),
                mPayOptions.accountId,
            )
        } catch (e: Exception) {
            AnalyticUtils.sendPayEvent(
                "Ошибка при отображении окна об успешной оплате",
                mPayOptions.accountId,
            )
        }
    }

    /**
     * Failure goes through the view model as ErrorScreenState, so handleScreenState shows the
     * error screen with its retry button.
     */
    override fun paymentFailed(message: String) {
        viewModel.changeScreenState(ErrorScreenState(message))
        binding.continueButton.isEnabled = true
        AnalyticUtils.sendPayEvent(
            getString(R.string.analytic_pay_error),
            mPayOptions.accountId,
        )
    }

    /**
     * Cancelling the payment dialog drops the fragment reference and re-enables the continue
     * button.
     */
    override fun onCancelDialog() {
        paymentFragment = null
        binding.continueButton.isEnabled = true
        AnalyticUtils.sendPayEvent(
            getString(R.string.analytic_pay_cancel_payment_process), mPayOptions.accountId,
        )
    }

    /**
     * Payment continues in the bank's app, so this screen closes.
     */
    override fun paymentFromBankApp() {
        AnalyticUtils.sendPayEvent(
            getString(R.string.analytic_pay_bank_app), mPayOptions.accountId,
        )
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AnalyticUtils.sendPayEvent(
            getString(R.string.analytic_pay_payment_information_back), mPayOptions.accountId,
        )
    }

    override fun getScreenName(): String = "Экран оплаты_android"

    /**
     * Builds the payment request from contractor, selected pay system and mPayOptions, with
     * mFinalAmount as the amount. Insurance payments also attach InsurancePayParams: the
     * organisation's INN, the stored insurance payment data and the payout sum from the database,
     * 0.0 when absent.
     */
    private fun getRequestParameter(): String {
        val buildRequestParams = PaymentRegisterParamsBuilder()
            .setInn(mContractorData.contractor?.inn.orEmpty())
            .setKpp(mContractorData.contractor?.kpp.orEmpty())
            .setBankAcc(mContractorData.paymentBankAcc.orEmpty())
            .setPaymentAccountId(mContractorData.payReceiver?.payReceiverId.orEmpty())
            .setPaymentSystemAlias(mSelectedPaySystem.alias.orEmpty())
            .setAmount(mFinalAmount.orEmpty())
            .setTransactionId(mPayOptions.transactionId.orEmpty())
            .setAccountId(mPayOptions.accountId)
            .setAccountNumber(mPayOptions.accountNumber.orEmpty())
            .setDescription(mPayOptions.paymentDescription.orEmpty())
            .setPaymentPurpose(mPayOptions.invoiceName.orEmpty())
            .setEmail(mPayOptions.email.orEmpty())
            .setSaveCard(mPayOptions.allowRecurrent.orEmpty())
            .setPaymentMethod(mPayOptions.paymentMethod.orEmpty())
            .setCardId(mPayOptions.card?.cardId)
            .setMetricProject(PayUtils.getPaymentMetric(paymentMetrics.build()))

        if (isInsurancePay) {
            AnalyticUtils.sendPayEvent(
                "Оплата по страховке", mPayOptions.accountId,
            )
            val db = DBOperations(applicationContext)
            val inn = db.getOrganization(mPayOptions.accountId).inn
            val insuranceAcc = db.getInsuranceAccountSettings(mPayOptions.accountId)
            val insPayData =
                db.getInsurancePaymentData(insuranceAcc.insurancePaymentDataId)

            val sum = db.getInsuranceConditions(mContractorData.invoiceId).payoutSum
            val payoutSum = sum?.toDouble() ?: 0.0
            val payParams = InsurancePayParams(inn, insPayData, payoutSum)
            buildRequestParams.setInsurancePayParams(payParams)
        }
        return buildRequestParams.build()
    }

    /**
     * Confirmation before charging a saved card; the cancel button only closes the dialog.
     */
    private fun showDialogPayRecurrentCard(onClickedPay: () -> Unit) {
        ZhkhDialog.Builder(this)
            .setTitle(getString(R.string.dialog_pay_card_title))
            .setMessage(getString(R.string.dialog_pay_card_message))
            .setPositiveButton(R.string.pay_button) { onClickedPay() }
            .setNegativeButton(R.string.cancel_button) { }
            .showHorizontal()
    }

    companion object {
        private const val PAY_INSURANCE = "pay_insurance"
        private const val FIRST_PAY_INSURANCE = "first_pay_insurance"
        private const val EXTERNAL_ID = "external_id"

        /**
         * Starts an insurance payment through ContractorPayFragment.actionIsPayedInsurance; when
         * that launcher is null nothing starts. CLEAR_TOP removes activities above an existing
         * PayActivity, and context is used only to build the Intent.
         */
        fun startFirstPayInsurance(
            context: Context,
            accountId: String,
            payReceiver: PayReceiver,
            isFirstStart: Boolean?,
        ) {
            val intent = Intent(context, PayActivity::class.java)
                .apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("pay_options", PayOptions(accountId))
                    putExtra("payment_receiver", payReceiver)
                    putExtra(FIRST_PAY_INSURANCE, isFirstStart)
                    putExtra(PAY_INSURANCE, true)
                }
            ContractorPayFragment.actionIsPayedInsurance?.launch(intent)
        }

        /**
         * Same as startFirstPayInsurance but without the first-payment flag, which setupPayData
         * then reads as false, and with the invoice id under external_id.
         */
        fun startPayInsurance(
            context: Context,
            accountId: String,
            insuranceData: ContractorData,
        ) {
            val intent = Intent(context, PayActivity::class.java)
                .apply {
                    putExtra(EXTERNAL_ID, insuranceData.invoiceId)
                    putExtra("pay_options", PayOptions(accountId))
                    putExtra("payment_receiver", insuranceData.payReceiver)
                    putExtra(PAY_INSURANCE, true)
                }
            ContractorPayFragment.actionIsPayedInsurance?.launch(intent)
        }
    }
}
