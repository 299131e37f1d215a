/*
 * Collects a payer's name and email for insurance, shows the insurer's conditions, then hands off
 * to PayActivity for the insurance payment. onCreate reads the account and external ids from the
 * intent, attaches LiveData observers, wires the clicks, then asks InsuranceActivityViewModel to
 * load account, conditions, company and saved payment data. Results come back through the
 * observers, which fill the form or open dialogs. Pressing continue validates the form and lets
 * the view model choose between a first save and an update; the matching dialog then starts
 * PayActivity and closes this screen.
 */
package ru.tordarix.payment.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import ru.tordarix.payment.models.PayReceiver
import ru.tordarix.payment.viewmodel.InsuranceActivityViewModel
import ru.tordarix.payment.viewmodel.InsuranceActivityViewModelFactory
import ru.tordarix.payment.viewmodel.InsuranceConditionsState
import ru.tordarix.payment.viewmodel.InsurancePaymentDataState
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.data.insurance.InsuranceConditions
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData
import ru.tordarix.zhkh.databinding.ActivityInsuranceBinding
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.views.ContractorDialog
import ru.tordarix.zhkh.views.ZhkhDialog

private const val EXPANDED_MORE = 90f
private const val EXPANDED_LESS = 0f

class InsuranceActivity : BasePaymentActivity() {
    /**
     * Obtained through ViewModelProvider with a factory built on the application context, so the
     * same instance survives configuration changes of this activity.
     */
    private lateinit var viewModel: InsuranceActivityViewModel

    private lateinit var binding: ActivityInsuranceBinding

    /**
     * Both ids start empty and are filled by getData from the launching intent; accountId keys the
     * account and stored payment data, externalId keys the insurance conditions and company data.
     */
    private var accountId = ""
    private var externalId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInsuranceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val viewModelFactory: ViewModelProvider.Factory =
            InsuranceActivityViewModelFactory(applicationContext)
        viewModel = ViewModelProvider(
            this,
            viewModelFactory
        )[InsuranceActivityViewModel::class.java]
        title = getString(R.string.insurance_service)
        // getData must run before setupViewModel and the analytics event below, since both read
        // accountId and externalId; the observers are attached before setupViewModel starts the
        // loads.
        getData()
        initObservers()
        initListeners()
        setupViewModel()
        setupEditChangeListener()
        // Analytics event for opening the form, tagged with the account id.
        AnalyticUtils.sendInsuranceEvent("Открытие формы", accountId)
    }

    private fun getData() {
        // Without extras both ids stay empty, and every request in setupViewModel runs with an
        // empty key.
        if (intent.extras != null) {
            accountId = intent.extras!!.getString("account_id", "")
            externalId = intent.extras!!.getString(INSURANCE_EXTERNAL_ID, "")
        }
    }

    private fun initObservers() {
        // Fires after aboutInsuranceButton asks the view model for the insurer's contractor data,
        // and opens it in a dialog.
        viewModel.showInsuranceCompanyInformation.observe(this) { contractorData ->
            ContractorDialog(
                this,
                contractorData
            ).showDialog()
        }
        // Only the address is taken from the account; a null account leaves the field empty
        // because TextView.setText treats null as empty text.
        viewModel.setupAccountData.observe(
            this
        ) { account ->
            binding.insurancePaymentFields.addressEditText.setText(
                account?.fullAddress
            )
        }
        // Conditions requests have three outcomes: fill the calculation text once loaded, open the
        // conditions link in a browser after a linkInformationProgram click, or show a toast when
        // the view model reports that link as not valid.
        viewModel.insuranceConditionsState.observe(
            this
        ) { state ->
            if (state is InsuranceConditionsState.SetupInsuranceConditionsInfo) {
                setInsuranceConditionsInfo(state.insuranceConditions)
            } else if (state is InsuranceConditionsState.ShowConditionsUrl) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(state.conditionsUrl)))
            } else if (state == InsuranceConditionsState.ConditionsUrlIsNotValid) {
                Toast.makeText(
                    this,
                    getString(R.string.invalid_url),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        // The subtitle template is filled with the insurer's name once the company data arrives.
        viewModel.setupInsuranceCompanyInfo.observe(
            this
        ) { contractorData ->
            binding.subtitle.text = String.format(
                getString(R.string.insurance_activity_subtitle),
                contractorData?.name
            )
        }
        // Drives the form and the save flow: stored payment data fills all four fields, profile
        // data fills only first name and email, SaveInsurancePaymentData means nothing is stored
        // yet so the consent dialog opens, and UpdateInsurancePaymentData carries the stored
        // record to compare with the form.
        viewModel.insurancePaymentDataState.observe(
            this
        ) { state ->
            if (state is InsurancePaymentDataState.SetInsurancePaymentData) {
                setInsurancePaymentData(
                    state.insurancePaymentData
                )
            } else if (state is InsurancePaymentDataState.SetPersonalInformationData) {
                setPersonalInformationData(state.personalInformationData)
            } else if (state == InsurancePaymentDataState.SaveInsurancePaymentData) {
                showDialogConfirmSaveInsurancePaymentData()
            } else if (state is InsurancePaymentDataState.UpdateInsurancePaymentData) {
                // If every field matches the stored record, no dialog appears and payment opens
                // directly as a repeat payment with isFirst false.
                if (checkNeedUpdate(state.insurancePaymentData)) {
                    showDialogUpdateInsurancePaymentData(
                        state.insurancePaymentDataId
                    )
                } else {
                    showPayActivity(false)
                }
            } else if (state is InsurancePaymentDataState.InsurancePaymentDataIsUpdated) {
                // Confirmation message from the view model after stored data has been updated.
                Toast.makeText(
                    this,
                    state.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Account and saved-data requests are keyed by accountId, conditions and company requests by
     * externalId; each answer arrives through the observers set up in initObservers.
     */
    private fun setupViewModel() {
        viewModel.getInsuranceAccountData(accountId)
        viewModel.getInsuranceConditionsData(externalId)
        viewModel.getInsuranceCompanyData(externalId)
        viewModel.getInsuranceDataState(accountId)
    }

    /**
     * The continue button only validates here; whether to save or update is decided by the view
     * model and delivered through insurancePaymentDataState.
     */
    private fun initListeners() {
        binding.linkInformationProgram.setOnClickListener { view: View? ->
            viewModel.getConditionsUrl(externalId)
        }
        binding.aboutInsuranceButton.setOnClickListener { view: View? ->
            viewModel.getInsuranceContractorData(accountId)
        }
        binding.insurancePaymentFields.continueButton.setOnClickListener { view: View? ->
            saveInsurancePaymentData()
        }
        initInformationListener()
    }

    /**
     * The address field is not in this list because checkPaymentData never sets an error on it.
     */
    private fun setupEditChangeListener() {
        addTextChangedListener(binding.insurancePaymentFields.firstNameLayout)
        addTextChangedListener(binding.insurancePaymentFields.middleNameLayout)
        addTextChangedListener(binding.insurancePaymentFields.lastNameLayout)
        addTextChangedListener(binding.insurancePaymentFields.emailLayout)
    }

    /**
     * Each of the four information headers toggles its own text block and arrow icon.
     */
    private fun initInformationListener() {
        binding.includeViewInsuranceContent.insured.setOnClickListener { v: View? ->
            setInformationExpanded(
                binding.includeViewInsuranceContent.insuredTextExpanded,
                binding.includeViewInsuranceContent.insuredExpanded
            )
        }
        binding.includeViewInsuranceContent.insuranceCase.setOnClickListener { v: View? ->
            setInformationExpanded(
                binding.includeViewInsuranceContent.insuranceCaseTextExpanded,
                binding.includeViewInsuranceContent.insuranceCaseExpanded
            )
        }
        binding.includeViewInsuranceContent.insuranceCalculation.setOnClickListener { v: View? ->
            setInformationExpanded(
                binding.includeViewInsuranceContent.insuranceCalculationTextExpanded,
                binding.includeViewInsuranceContent.insuranceCalculationExpanded
            )
        }
        binding.includeViewInsuranceContent.insuranceWarning.setOnClickListener { v: View? ->
            setInformationExpanded(
                binding.includeViewInsuranceContent.insuranceWarningTextExpanded,
                binding.includeViewInsuranceContent.insuranceWarningExpanded
            )
        }
    }

    /**
     * Layouts without an EditText get no watcher and so keep any error they show.
     */
    private fun addTextChangedListener(textInputLayout: TextInputLayout) {
        val editText = textInputLayout.editText
        if (editText != null) {
            // Clears the field's error as soon as the user edits it
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    textInputLayout.error = null
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
        }
    }

    /**
     * Fills the calculation section's template with five sums from the conditions, each rendered
     * by stringValue(2, 2); a null sum reaches String.format as null.
     */
    private fun setInsuranceConditionsInfo(insuranceConditionsData: InsuranceConditions) {
        binding.includeViewInsuranceContent.insuranceCalculationTextExpanded.text =
            String.format(
                getString(R.string.content_insurance_calculation_description),
                insuranceConditionsData.paymentSum?.stringValue(2, 2),
                insuranceConditionsData.payoutSum?.stringValue(2, 2),
                insuranceConditionsData.constructionSum?.stringValue(2, 2),
                insuranceConditionsData.personalEstateSum?.stringValue(2, 2),
                insuranceConditionsData.responsibilitySum?.stringValue(2, 2)
            )
    }

    /**
     * The save flow starts only after every field validates; the view model then answers with
     * SaveInsurancePaymentData or UpdateInsurancePaymentData.
     */
    private fun saveInsurancePaymentData() {
        if (checkPaymentData()) {
            viewModel.setTypeSaveInsurancePaymentData(accountId)
        }
    }

    /**
     * All four checks are computed before any error is set, so every invalid field shows its error
     * in one pass instead of stopping at the first. Names only need to be non-empty, so a single
     * space counts as valid; the email must also match the platform email pattern.
     */
    private fun checkPaymentData(): Boolean {
        val isValidFirstName = binding.insurancePaymentFields.firstNameEditText.text
            .toString()
            .isNotEmpty()
        val isValidLastName = binding.insurancePaymentFields.lastNameEditText.text
            .toString()
            .isNotEmpty()
        val isValidMiddleName = binding.insurancePaymentFields.middleNameEditText.text
            .toString()
            .isNotEmpty()
        val isValidEmail = isValidEmail(
            binding.insurancePaymentFields.emailEditText.text
                .toString()
        )
        // The combined result is what decides whether saving goes ahead; the individual flags only
        // choose which errors to show.
        val isValidPaymentData = isValidFirstName && isValidLastName &&
                isValidMiddleName && isValidEmail
        if (!isValidFirstName) {
            binding.insurancePaymentFields.firstNameLayout.error =
                getString(R.string.insurance_error_first_name)
        }
        if (!isValidLastName) {
            binding.insurancePaymentFields.lastNameLayout.error =
                getString(R.string.insurance_error_last_name)
        }
        if (!isValidMiddleName) {
            binding.insurancePaymentFields.middleNameLayout.error =
                getString(R.string.insurance_error_middle_name)
        }
        if (!isValidEmail) {
            binding.insurancePaymentFields.emailLayout.error =
                getString(R.string.insurance_error_email)
        }
        return isValidPaymentData
    }

    /**
     * Fills the four name and email fields from the stored record; the address is left alone
     * because it comes from the account observer.
     */
    private fun setInsurancePaymentData(insurancePaymentData: InsurancePaymentData) {
        val firstNameEditText = binding.insurancePaymentFields.firstNameLayout.editText
        if (firstNameEditText != null) {
            firstNameEditText.setText(
                insurancePaymentData.firstName
            )
        }
        val lastNameEditText = binding.insurancePaymentFields.lastNameLayout.editText
        if (lastNameEditText != null) {
            lastNameEditText.setText(
                insurancePaymentData.lastName
            )
        }
        val middleNameEditText = binding.insurancePaymentFields.middleNameLayout.editText
        if (middleNameEditText != null) {
            middleNameEditText.setText(
                insurancePaymentData.middleName
            )
        }
        val emailEditText = binding.insurancePaymentFields.emailLayout.editText
        if (emailEditText != null) {
            emailEditText.setText(
                insurancePaymentData.email
            )
        }
    }

    /**
     * Profile data supplies only one name and an email, so the last and middle name fields keep
     * whatever they already held.
     */
    private fun setPersonalInformationData(
        personalInformationData: PersonalInformationData
    ) {
        val firstNameEditText = binding.insurancePaymentFields.firstNameLayout.editText
        if (firstNameEditText != null) {
            firstNameEditText.setText(personalInformationData.name)
        }
        val emailEditText = binding.insurancePaymentFields.emailLayout.editText
        if (emailEditText != null) {
            emailEditText.setText(
                personalInformationData.email
            )
        }
    }

    /**
     * Returns true when any of the five form fields, the address included, differs from the stored
     * record; changing only the email is enough to trigger the update dialog. A stored null field
     * never equals the form text, so it also counts as changed.
     */
    private fun checkNeedUpdate(insurancePaymentData: InsurancePaymentData): Boolean {
        return !binding.insurancePaymentFields.addressEditText
            .getText()
            .toString()
            .equals(insurancePaymentData.address) ||
                !binding.insurancePaymentFields.firstNameEditText
                    .getText()
                    .toString()
                    .equals(insurancePaymentData.firstName) ||
                !binding.insurancePaymentFields.lastNameEditText
                    .getText()
                    .toString()
                    .equals(insurancePaymentData.lastName) ||
                !binding.insurancePaymentFields.middleNameEditText
                    .getText()
                    .toString()
                    .equals(insurancePaymentData.middleName) ||
                !binding.insurancePaymentFields.emailEditText
                    .getText()
                    .toString()
                    .equals(insurancePaymentData.email)
    }

    /**
     * Toggles one section: a visible text is hidden and its arrow animates back to 0 degrees,
     * otherwise the text is shown and the arrow turns to 90 degrees.
     */
    private fun setInformationExpanded(expandedText: TextView, expandedIcon: ImageView) {
        if (expandedText.visibility == View.VISIBLE) {
            expandedText.visibility = View.GONE
            expandedIcon.animate().rotation(0f)
        } else {
            expandedText.visibility = View.VISIBLE
            expandedIcon.animate().rotation(90f)
        }
    }

    /**
     * Both buttons go on to payment as a repeat payment; only the save button first sends the
     * current form to the view model under the stored record id.
     */
    private fun showDialogUpdateInsurancePaymentData(insurancePaymentDataId: Int) {
        val builder = ZhkhDialog.Builder(this)
        builder
            .setMessage(Html.fromHtml(getString(R.string.insurance_dialog_update_payment_data)))
            .setPositiveButton(
                R.string.save_button_label
            ) {
                viewModel.updateInsuranceData(
                    insurancePaymentData,
                    insurancePaymentDataId
                )
                // Analytics event for changing the stored insurance data, tagged with the account
                // id.
                AnalyticUtils.sendInsuranceEvent("Изменение КИ", accountId)
                showPayActivity(false)
            }
            .setNegativeButton(R.string.personal_information_continue_without_saving)
            { showPayActivity(false) }
            .show()
    }

    /**
     * Shown when no payment data is stored yet: consenting saves the form for this account and
     * opens payment as a first payment, while cancelling only logs the refusal and keeps the form
     * open.
     */
    private fun showDialogConfirmSaveInsurancePaymentData() {
        val builder = ZhkhDialog.Builder(this)
        builder
            .setMessage(Html.fromHtml(getString(R.string.insurance_dialog_save_payment_data)))
            .setPositiveButton(
                R.string.insurance_dialog_confirm
            ) {
                viewModel.saveInsuranceData(insurancePaymentData, accountId)
                AnalyticUtils.sendInsuranceEvent("Согласие на передачу ПД страховой", accountId)
                showPayActivity(true)
            }
            .setNegativeButton(R.string.cancel_button)
            {
                AnalyticUtils.sendInsuranceEvent("Отказ от передачи ПД страховой", accountId)
            }
            .show()
    }

    /**
     * Built anew from the form on every read, so each dialog sends the values present at the
     * moment its button is pressed.
     */
    private val insurancePaymentData: InsurancePaymentData
        get() {
            val firstName = binding.insurancePaymentFields.firstNameEditText.text
                .toString()
            val middleName = binding.insurancePaymentFields.middleNameEditText.text
                .toString()
            val lastName = binding.insurancePaymentFields.lastNameEditText.text
                .toString()
            val email = binding.insurancePaymentFields.emailEditText.text
                .toString()
            val address = binding.insurancePaymentFields.addressEditText.text
                .toString()
            return InsurancePaymentData(firstName, middleName, lastName, email, address)
        }

    /**
     * Empty text is rejected before Patterns.EMAIL_ADDRESS is matched against the whole string.
     */
    private fun isValidEmail(target: String): Boolean {
        return target.isNotEmpty() && Patterns.EMAIL_ADDRESS
            .matcher(target)
            .matches()
    }

    /**
     * The typed getParcelableExtra overload is called only behind the SDK 33 check; older versions
     * use the untyped overload with a safe cast.
     */
    @SuppressLint("NewApi")
    private fun showPayActivity(isFirst: Boolean) {
        var payReceiver = (if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra(
            "payment_receiver",
            PayReceiver::class.java
        )
        else intent.getParcelableExtra<Parcelable>("payment_receiver")) as? PayReceiver
        // A missing or wrongly typed receiver becomes an empty PayReceiver; PayActivity replaces
        // its database receiver only when the passed one has a payReceiverId.
        if (payReceiver == null) {
            payReceiver = PayReceiver()
        }
        PayActivity.startFirstPayInsurance(
            this,
            accountId,
            payReceiver,
            isFirst
        )
        // This form closes once payment is started, so leaving PayActivity does not return to it.
        finishAfterTransition()
    }

    companion object {
        private const val INSURANCE_EXTERNAL_ID = "externalId"

        /**
         * Puts the account id, the contractor's invoiceId as external id and its pay receiver
         * under the keys that getData and showPayActivity read back.
         */
        fun start(context: Context, accountId: String, insuranceContractorData: ContractorData) {
            val intent = Intent(context, InsuranceActivity::class.java)
            intent.putExtra("account_id", accountId)
            intent.putExtra(INSURANCE_EXTERNAL_ID, insuranceContractorData.invoiceId)
            intent.putExtra("payment_receiver", insuranceContractorData.payReceiver)
            context.startActivity(intent)
        }

        /**
         * Puts the same extras as start; PayActivity's personal information button opens the form
         * through this entry.
         */
        fun startFromPay(
            context: Context,
            accountId: String,
            insuranceContractorData: ContractorData
        ) {
            val intent = Intent(context, InsuranceActivity::class.java)
            intent.putExtra("account_id", accountId)
            intent.putExtra(INSURANCE_EXTERNAL_ID, insuranceContractorData.invoiceId)
            intent.putExtra("payment_receiver", insuranceContractorData.payReceiver)
            context.startActivity(intent)
        }
    }
}
