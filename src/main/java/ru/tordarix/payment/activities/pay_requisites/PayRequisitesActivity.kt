package ru.tordarix.payment.activities.pay_requisites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.tordarix.monetapay.activities.PayCompatActivity
import ru.tordarix.payment.activities.PaymentTemplateViewActivity
import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.payment.domain.usecase.payment_templates.DeletePaymentTemplateUseCase
import ru.tordarix.payment.domain.usecase.payment_templates.GetPaymentTemplatesUseCase
import ru.tordarix.payment.domain.usecase.payment_templates.SavePaymentTemplateUseCase
import ru.tordarix.payment.domain.usecase.payment_templates.UpdatePaymentTemplateUseCase
import ru.tordarix.payment.fragments.PayProcessFragment
import ru.tordarix.payment.fragments.pay_completed.PayCompletedFragment
import ru.tordarix.payment.fragments.recipient_pay.RecipientPayFragment
import ru.tordarix.payment.fragments.recipient_pay.RecipientPayViewModel
import ru.tordarix.payment.models.PayOptions
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityPayRequisitesBinding
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsTransition

/**
 * Acts as the OnPayDelegate so the PayProcessFragment dialog reports its result here.
 */
class PayRequisitesActivity : PayCompatActivity(), PayProcessFragment.OnPayDelegate, NavPayByRequisites {
    private val viewModel by viewModel<PayRequisitesViewModel>()
    private val getPaymentTemplatesUseCase: GetPaymentTemplatesUseCase by inject()
    private val savePaymentTemplateUseCase: SavePaymentTemplateUseCase by inject()
    private val updatePaymentTemplateUseCase: UpdatePaymentTemplateUseCase by inject()
    private val deletePaymentTemplateUseCase: DeletePaymentTemplateUseCase by inject()

    override fun getScreenName() = "\u041e\u043f\u043b\u0430\u0442\u0430_\u043f\u043e_\u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u0430\u043c"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPayRequisitesBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // A template to pay fills the data source before the recipient screen reads it. When the
        // template is being updated, a new scan replaces its data instead.
        val templateId = intent.getStringExtra(PaymentTemplateViewActivity.TEMPLATE_EDIT_ID)
        val isUpdateTemplate = intent.getBooleanExtra(UPDATE_TEMPLATE, false)
        if (templateId != null && !isUpdateTemplate) {
            getPaymentTemplatesUseCase.getTemplate(templateId)?.let { viewModel.setTemplate(it) }
        }

        val recipientPayFragment = RecipientPayFragment()
        // A rebuilt screen gets its steps back from the saved state.
        if (savedInstanceState == null) showFragment(recipientPayFragment)
        // The scan is started once, through the recipient screen's own button action, so its
        // result goes the same way as a scan the user starts there.
        if (savedInstanceState == null && (isUpdateTemplate || intent.getBooleanExtra(QR_SCAN, false))) {
            supportFragmentManager.executePendingTransactions()
            recipientPayFragment.getViewModel<RecipientPayViewModel>().onQrButtonClick()
        }

        // The toolbar is optional, so the action bar may be null and is only used through safe
        // calls.
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onDestroy() {
        // onDestroy also runs on configuration changes; the QR data is kept then for the retained
        // view model.
        if (!isChangingConfigurations) {
            viewModel.clearQrDataSource()
        }

        val preferencesUtils = PreferencesUtils.getInstance(this)

        val typeUser: String = preferencesUtils.userType
        val id: String = preferencesUtils.userId

        AnalyticUtils
            .sendPayRequisitesEventTransition(
                PayRequisitesAnalyticsTransition(
                    "\u0412\u044b\u0445\u043e\u0434 \u0438\u0437 \u043e\u043f\u043b\u0430\u0442\u044b \u043f\u043e \u0440\u0435\u043a\u0438\u0437\u0438\u0442\u0430\u043c",
                    "",
                    typeUser,
                    id
                )
            )
        super.onDestroy()
    }


    /**
     * Hiding the toolbar and up arrow leaves the completed screen with no up navigation.
     */
    override fun paymentSuccess() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            toolbar.visibility = View.GONE
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        keepPaymentTemplate()
        // The amount stored by showPaymentFragment; empty if totalAmount was null.
        val amount = viewModel.sumPayed
        showFragment(PayCompletedFragment.start(amount))
        sendAnalyticAction("Успешная оплата")
    }

    override fun paymentFailed(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        sendAnalyticAction("Ошибка при оплате", message)
    }

    override fun onCancelDialog() {
        Toast.makeText(
            this,
            "Отмена оплаты",
            Toast.LENGTH_SHORT
        ).show()
        sendAnalyticAction("Отмена оплаты")
    }

    override fun paymentFromBankApp() {
        // Этот метод не нужен для оплаты с реквизитами
        // но данный метод необходим из-за имплимента PayProcessFragment.OnPayDelegate
    }

    /**
     * Adds a back stack entry, so Back returns to the replaced step.
     */
    override fun showFragmentAddStack(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .addToBackStack(null)
            .setReorderingAllowed(true)
            .replace(R.id.pay_requisites_container, fragment)
            .commit()
    }

    /**
     * No back stack entry, so the replaced fragment cannot be returned to with Back.
     */
    override fun showFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .setReorderingAllowed(true)
            .replace(R.id.pay_requisites_container, fragment)
            .commit()
    }

    override fun showPaymentFragment(paymentUrl: String, payOptions: PayOptions) {
        // The "ppf" tag keeps repeated calls from opening a second payment dialog; the sum is
        // still updated each time.
        val rootFragment = supportFragmentManager.findFragmentByTag("ppf")
        if (rootFragment == null) {
            val ppf = PayProcessFragment(payOptions, paymentUrl)
            ppf.show(supportFragmentManager, "ppf")
        }
        viewModel.setSumToPay(payOptions.totalAmount ?: "")
    }

    override fun onBackFragment() {
        // Goes through the dispatcher so registered callbacks and the fragment back stack handle
        // it.
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The paid requisites are kept as a template, keyed by the bank account: an existing template
     * keeps its name and takes the new data, otherwise a new one is named after the recipient.
     * The screen that started the payment learns which template changed.
     */
    private fun keepPaymentTemplate() {
        val qrData = viewModel.getQrData() ?: return
        // A template update keeps to the template it was started for, even when the new QR
        // names another bank account.
        val updated = intent.getStringExtra(PaymentTemplateViewActivity.TEMPLATE_EDIT_ID)
            .takeIf { intent.getBooleanExtra(UPDATE_TEMPLATE, false) }
        val stored = getPaymentTemplatesUseCase.getTemplate(updated ?: qrData.bankAcc)
        val template = PaymentTemplate(
            templateName = stored?.templateName ?: qrData.name,
            inn = qrData.inn,
            kpp = qrData.kpp,
            bik = qrData.bik,
            bankAcc = qrData.bankAcc,
            corrAcc = qrData.corrAcc,
            bankName = qrData.bank,
            payerName = qrData.fio,
            personalNumber = qrData.accountNumber,
            payerAddress = qrData.payerAddress,
            paymentSum = qrData.amount,
            organizationName = qrData.name
        )
        if (stored == null) {
            savePaymentTemplateUseCase.execute(template)
        } else if (stored.bankAcc != template.bankAcc) {
            // Templates are kept under their bank account, so the updated one moves to the new one.
            deletePaymentTemplateUseCase.deletePaymentTemplate(stored.bankAcc)
            savePaymentTemplateUseCase.execute(template)
        } else {
            updatePaymentTemplateUseCase.execute(template)
        }
        val result = Intent()
            .putExtra(UPDATE_TEMPLATE, true)
            .putExtra(PaymentTemplateViewActivity.TEMPLATE_EDIT_ID, template.bankAcc)
        setResult(RESULT_OK, result)
    }

    /**
     * additionalData defaults to empty; user type and id are read from preferences on every call.
     */
    private fun sendAnalyticAction(result: String, additionalData: String = "") {
        val preferencesUtils = PreferencesUtils.getInstance(this)
        val actionTitle = "Оплата"

        val typeUser: String = preferencesUtils.userType
        val id: String = preferencesUtils.userId

        AnalyticUtils
            .sendPayRequisitesEventAction(
                PayRequisitesAnalyticsAction(
                    actionTitle,
                    typeUser,
                    id,
                    additionalData,
                    result
                )
            )
    }

    companion object {
        private const val QR_SCAN = "qrScan"
        private const val UPDATE_TEMPLATE = "updateTemplate"

        /**
         * No extras are passed; the flow always opens on the recipient screen.
         */
        fun start(context: Context) {
            val intent = Intent(
                context, PayRequisitesActivity::class.java
            )
            context.startActivity(intent)
        }

        fun start(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            launcher.launch(Intent(activity, PayRequisitesActivity::class.java))
        }

        /**
         * Opens the recipient screen and starts the QR scan at once. Without a launcher no result
         * comes back.
         */
        fun startQrScan(activity: Activity, launcher: ActivityResultLauncher<Intent>? = null) {
            val intent = Intent(activity, PayRequisitesActivity::class.java)
                .putExtra(QR_SCAN, true)
            launcher?.launch(intent) ?: activity.startActivity(intent)
        }

        /**
         * Pays by the template stored under bankAcc: its requisites, payer and sum fill the forms.
         */
        fun startPayTemplate(
            context: Context,
            bankAcc: String,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, PayRequisitesActivity::class.java)
                .putExtra(PaymentTemplateViewActivity.TEMPLATE_EDIT_ID, bankAcc)
            launcher?.launch(intent) ?: context.startActivity(intent)
        }

        /**
         * Scans a new QR for the template stored under bankAcc; once paid, the result names the
         * updated template under TEMPLATE_EDIT_ID.
         */
        fun updateTemplate(
            activity: Activity,
            bankAcc: String,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, PayRequisitesActivity::class.java)
                .putExtra(UPDATE_TEMPLATE, true)
                .putExtra(PaymentTemplateViewActivity.TEMPLATE_EDIT_ID, bankAcc)
            launcher.launch(intent)
        }
    }
}
