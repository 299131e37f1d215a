/*
 * Lets the user create, edit or only view an automatic payment, picking the mode from the
 * START_MODE extra: 1 is create, 2 is edit, 3 is view. onCreate passes the intent extras to the
 * view model, which replies through LiveData. The mode observer sets up the screen and hands the
 * card or AutoPay to the view model, which then fills the form through setFields. Saving runs
 * checkData, then sends getAutoPaymentData to the view model, and a success message closes the
 * screen with RESULT_OK. Cancel and back ask the view model whether anything changed, and a save
 * dialog is offered if so.
 */
package ru.tordarix.payment.activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.CharMatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.payment.domain.models.AutoPay
import ru.tordarix.payment.domain.models.AutoPaymentGetData
import ru.tordarix.payment.domain.models.AutoPaymentSetData
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.viewmodel.AutoPayActivityViewModel
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityAutoPayBinding
import ru.tordarix.zhkh.logic.deleteSpace
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.views.ZhkhDialog

class AutoPayActivity : BasePaymentActivity() {
    private val viewModel: AutoPayActivityViewModel by viewModel()
    private lateinit var binding: ActivityAutoPayBinding
    /**
     * Filled from the "account_id" extra in getIntentData and stays "" when the intent has no
     * extras; it is sent with analytics events and in every AutoPaymentSetData.
     */
    private var accountId = ""

    companion object {
        const val PAYMENT_ACCOUNT_ID = "PAYMENT_ACCOUNT_ID"
        const val CARD = "card"
        const val START_MODE = "autoPaymentStartMode"
        const val AUTO_PAYMENT = "autoPayment"

        /**
         * Opens the screen in create mode (1); the card may be null and is passed on as is to
         * setCreateMode.
         */
        fun startCreate(context: Context, accountId: String, card: Card?, paymentAccountId: Int) {
            val intent = Intent(context, AutoPayActivity::class.java)
            intent.putExtra("account_id", accountId)
            intent.putExtra(CARD, card)
            intent.putExtra(PAYMENT_ACCOUNT_ID, paymentAccountId)
            intent.putExtra(START_MODE, 1)
            context.startActivity(intent)
        }

        /**
         * Opens the read-only view mode (3) with a plain startActivity, so no result comes back to
         * the caller.
         */
        fun startShow(context: Context, accountId: String, autoPay: AutoPay) {
            val intent = Intent(context, AutoPayActivity::class.java)
            intent.putExtra(START_MODE, 3)
            intent.putExtra(AUTO_PAYMENT, autoPay)
            intent.putExtra("account_id", accountId)
            context.startActivity(intent)
        }

        /**
         * Opens edit mode (2) through SettingsPayActivity's launcher so the caller can receive
         * RESULT_OK; if that launcher is null, nothing is started.
         */
        fun startEdit(context: Context, accountId: String, autoPay: AutoPay) {
            val intent = Intent(context, AutoPayActivity::class.java)
            intent.putExtra("account_id", accountId)
            intent.putExtra(AUTO_PAYMENT, autoPay)
            intent.putExtra(START_MODE, 2)
            SettingsPayActivity.actionIsEditAutoPay?.launch(intent)
        }
    }

    /**
     * getIntentData runs before the analytics call on the last line, so that event carries the
     * real accountId and not "".
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initObservers()
        initListener()
        getIntentData()
        addTextWatcher()
        addKeyListener()
        viewModel.setMode()
        AnalyticUtils.sendAutoPayEvent("Открытие автоплатежа", accountId)

    }

    private fun initObservers() {
        // Mode 0 only shows an error toast, and any value other than 0 to 3 is ignored; modes 2
        // and 3 use !! on the AUTO_PAYMENT extra, so starting them without it throws.
        viewModel.mode.observe(this) { mode ->
            when (mode) {
                1 -> {
                    title = getString(R.string.create_auto_payment)
                    binding.messageGroup.visibility = View.VISIBLE
                    // From API 33 the typed getter is used; older versions use the untyped one
                    // with a safe cast, which gives null when the extra is missing or of another
                    // type.
                    val card = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra(CARD, Card::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>(CARD) as? Card
                    }
                    viewModel.setCreateMode(card)
                    AnalyticUtils.sendAutoPayEvent("Создание", accountId)
                }
                2 -> {
                    title = getString(R.string.edit_auto_payment)
                    binding.messageGroup.visibility = View.GONE
                    val autoPay = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra(AUTO_PAYMENT, AutoPay::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>(AUTO_PAYMENT) as? AutoPay
                    }
                    viewModel.setEditMode(autoPay!!)
                    AnalyticUtils.sendAutoPayEvent("Редактирование", accountId)
                }
                // View mode loads the data like edit mode but blocks input: text fields cannot
                // take focus by touch, both dropdown layouts are disabled and the buttons are
                // hidden.
                3 -> {
                    title = getString(R.string.show_auto_payment)
                    binding.messageGroup.visibility = View.GONE
                    binding.buttonLayout.visibility = View.GONE
                    binding.inputLayoutAutoPayName.editText?.isFocusableInTouchMode = false
                    binding.inputLayoutAutoPayType.isEnabled = false
                    binding.inputLayoutAutoPayDate.isEnabled = false
                    binding.inputLayoutAutoPayAmount.editText?.isFocusableInTouchMode = false
                    binding.inputLayoutAutoPayEmail.editText?.isFocusableInTouchMode = false
                    val autoPay = if (Build.VERSION.SDK_INT >= 33) {
                        intent.getParcelableExtra(AUTO_PAYMENT, AutoPay::class.java)
                    } else {
                        intent.getParcelableExtra<Parcelable>(AUTO_PAYMENT) as? AutoPay
                    }
                    viewModel.setEditMode(autoPay!!)
                    AnalyticUtils.sendAutoPayEvent("Просмотр", accountId)
                }
                0 -> {
                    Toast.makeText(this, getString(R.string.auto_pay_error_mode), Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        // Fills every form field; a null value would throw on !!.
        viewModel.setFields.observe(this) {
            fillAutoPayment(it!!)
        }
        // When the payment type changes, the amount hint changes and any earlier amount error is
        // cleared.
        viewModel.typeAmount.observe(this) {
            binding.inputLayoutAutoPayAmount.hint = it
            binding.inputLayoutAutoPayAmount.editText?.error = null
            binding.inputLayoutAutoPayAmount.isErrorEnabled = false
        }
        viewModel.cardType.observe(this) {
            binding.typeCard.setImageDrawable(getDrawable(it!!))
        }
        // A message here means the save succeeded, so RESULT_OK reaches the launcher used by
        // startEdit before the screen closes.
        viewModel.actionMessage.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            setResult(RESULT_OK)
            finish()
        }
        // Re-enables the save button that setAutoPayData disabled, so the user can retry after a
        // failed save.
        viewModel.error.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            binding.buttonSave.isEnabled = true
        }
        // Answer to checkChangeAutoPay: true means the form differs from the loaded data and the
        // user is asked whether to save; false closes the screen at once.
        viewModel.checkAutoPay.observe(this) {
            if (it!!) {
                showDialogSave()
            } else {
                finish()
            }
        }
    }

    private fun initListener() {
        binding.buttonSave.setOnClickListener { setAutoPayData() }
        binding.buttonCancel.setOnClickListener { viewModel.checkChangeAutoPay(getAutoPaymentData()) }
        // Back is routed through the same change check as Cancel, so unsaved edits are never
        // dropped without the dialog.
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.checkChangeAutoPay(getAutoPaymentData())
            }
        })
        // The "no limit" placeholder shows only while the amount field is focused, empty and the
        // type text equals this literal label, so the label must match the view model's text
        // exactly.
        binding.inputLayoutAutoPayAmount.editText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && binding.inputLayoutAutoPayAmount.editText?.text.toString()
                    .isEmpty() && binding.autoCompeteTextViewType.text.toString() ==
                "по выставленному счету"
            ) {
                binding.inputLayoutAutoPayAmount.editText?.hint =
                    getString(R.string.not_limit_text)
            } else {
                binding.inputLayoutAutoPayAmount.editText?.hint = ""
            }
        }
        addTextChangedListener(binding.inputLayoutAutoPayName)
        addTextChangedListener(binding.inputLayoutAutoPayAmount)
        addTextChangedListener(binding.inputLayoutAutoPayEmail)

    }

    /**
     * Paired with removeTextWatcher so amountChangeListener can call setText on its own field
     * without firing itself again.
     */
    private fun addTextWatcher() {
        binding.inputLayoutAutoPayAmount.editText?.addTextChangedListener(amountChangeListener)
    }

    private fun removeTextWatcher() {
        binding.inputLayoutAutoPayAmount.editText?.removeTextChangedListener(amountChangeListener)
    }

    private fun addKeyListener() {
        // Enter only hides the keyboard and is consumed by returning true; every other key, and
        // every key-up, is left to the field.
        binding.inputLayoutAutoPayAmount.editText?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (keyCode) {
                        KeyEvent.KEYCODE_ENTER -> {
                            val view = currentFocus
                            if (view != null) {
                                val imm =
                                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                                imm.hideSoftInputFromWindow(view.windowToken, 0)
                            }
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * Keeps the amount in comma-decimal form with at most one comma. Example: typing "1.5" is
     * rewritten to "1,5"; typing a comma into "12,5" gives "12,5,", which has two commas, so the
     * last character is cut to "12,5". A dot typed after a comma ("1,2." becomes "1,2,") is cut
     * the same way, because the replacement keeps the length that the substring uses.
     */
    private val amountChangeListener = object : TextWatcher {
        override fun afterTextChanged(editableAmount: Editable?) {
            // Detached first because each setText below fires afterTextChanged again.
            removeTextWatcher()
            var strAmount = editableAmount.toString()
            if (strAmount.contains(".")) {
                strAmount = strAmount.replace(".", ",")
                binding.inputLayoutAutoPayAmount.editText?.setText(strAmount)
                binding.inputLayoutAutoPayAmount.editText?.setSelection(strAmount.length)
            }
            if (CharMatcher.`is`(',').countIn(strAmount) > 1) {
                strAmount = strAmount.substring(0, editableAmount!!.length - 1)
                binding.inputLayoutAutoPayAmount.editText?.setText(strAmount)
                binding.inputLayoutAutoPayAmount.editText?.setSelection(strAmount.length)
            }
            addTextWatcher()
            // Clears the amount error and restores the custom end icon that checkData switches to
            // none when it rejects the amount.
            binding.inputLayoutAutoPayAmount.isErrorEnabled = false
            binding.inputLayoutAutoPayAmount.endIconMode = TextInputLayout.END_ICON_CUSTOM
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * dayPosition and typePosition must be non-null and inside their lists. Setting the amount
     * text also runs amountChangeListener, since it is attached in onCreate.
     */
    private fun fillAutoPayment(autoPayData: AutoPaymentGetData) {
        binding.inputLayoutAutoPayName.editText?.setText(autoPayData.name)
        binding.receiptOrganization.text = autoPayData.receiptName
        binding.receiptRequisites.text = autoPayData.receiptRequisites
        setDaysSelector(autoPayData.daySelectorList, autoPayData.dayPosition!!)
        setTypeSelector(autoPayData.typeSelector, autoPayData.typePosition!!)
        binding.lastNumberCard.text = autoPayData.card
        binding.inputLayoutAutoPayEmail.editText?.setText(autoPayData.email)
        binding.inputLayoutAutoPayAmount.editText?.setText(autoPayData.amount)
    }

    /**
     * setText with false puts the chosen label in place without filtering, so the dropdown does
     * not open during filling. Picking an item later sends its label to changeAmount.
     */
    private fun setTypeSelector(types: List<String>, postion: Int) {
        val adapter =
            ArrayAdapter(
                this,
                R.layout.spinner,
                types
            )
        binding.autoCompeteTextViewType.setAdapter(adapter)
        binding.autoCompeteTextViewType.setText(
            types[postion],
            false
        )
        binding.autoCompeteTextViewType.onItemClickListener = selectionListener()
    }

    /**
     * No click listener here: the chosen day is read only when the data is built, through getDay.
     */
    private fun setDaysSelector(days: List<String>, position: Int) {
        val adapter = ArrayAdapter(
            this,
            R.layout.spinner,
            days
        )
        binding.autoCompeteTextViewDate.setAdapter(adapter)
        binding.autoCompeteTextViewDate.setText(
            days[position],
            false
        )
    }

    /**
     * A missing START_MODE falls back to view mode (3) and a missing PAYMENT_ACCOUNT_ID to 0; with
     * no extras at all, setData is never called.
     */
    private fun getIntentData() {
        if (intent.extras != null) {
            accountId = intent.extras!!.getString("account_id", "")
            viewModel.setData(
                intent.getIntExtra(START_MODE, 3),
                intent.getIntExtra(PAYMENT_ACCOUNT_ID, 0)
            )
        }
    }

    /**
     * Passes the type label now shown, after the click has put it in the field, so the view model
     * can switch the amount hint.
     */
    private fun selectionListener() = AdapterView.OnItemClickListener { _, _, _, _ ->
        viewModel.changeAmount(binding.autoCompeteTextViewType.text.toString())
    }

    /**
     * Save stays disabled until the error observer re-enables it or the screen finishes, which
     * stops repeated submits.
     */
    private fun setAutoPayData() {
        if (checkData()) {
            binding.buttonSave.isEnabled = false
            viewModel.setAutoPay(getAutoPaymentData())
        }
    }

    /**
     * Each watched field loses its error on the first edit after a failed check.
     */
    private fun addTextChangedListener(textLayout: TextInputLayout) {
        textLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Clears the field's error once the user edits it
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                textLayout.error = null
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Every rule is checked, not just up to the first failure, so all errors show at once. The
     * amount is needed only when the type text equals the fixed-sum literal; the comma becomes a
     * dot before parsing, so "0,00" gives 0.0 and is rejected, and "," gives "." whose parse error
     * is caught and shown as the same error. The email is always required.
     */
    private fun checkData(): Boolean {
        var check = true
        val autoPayName = binding.inputLayoutAutoPayName.editText
        val autoPayAmount = binding.inputLayoutAutoPayAmount.editText
        val autoPayEmail = binding.inputLayoutAutoPayEmail.editText
        val autoPayType = binding.inputLayoutAutoPayType.editText?.text.toString()
        if (autoPayName?.text.toString().isEmpty()) {
            binding.inputLayoutAutoPayName.error = getString(R.string.autoPayNameError)
            check = false
        }
        if (autoPayAmount?.text.toString()
                .isEmpty() && autoPayType == "фиксированная сумма"
        ) {
            binding.inputLayoutAutoPayAmount.endIconMode = TextInputLayout.END_ICON_NONE
            binding.inputLayoutAutoPayAmount.error = getString(R.string.autoPayAmountError)
            check = false
        } else if (autoPayType == "фиксированная сумма") {
            try {
                if (autoPayAmount?.text.toString().replace(",", ".").deleteSpace()
                        .toDouble() <= 0.0
                ) {
                    binding.inputLayoutAutoPayAmount.error =
                        getString(R.string.autoPayAmountSumError)
                    binding.inputLayoutAutoPayAmount.endIconMode =
                        TextInputLayout.END_ICON_NONE
                    check = false
                }
            } catch (_: Exception) {
                binding.inputLayoutAutoPayAmount.error = getString(R.string.autoPayAmountSumError)
                check = false
            }
        }
        if (!isValidEmail(autoPayEmail?.text.toString())) {
            binding.inputLayoutAutoPayEmail.error = getString(R.string.autoPayEmailError)
            check = false
        }
        return check
    }

    /**
     * Save runs the full validation, so the dialog can close while the screen stays open with
     * errors; reset closes without saving.
     */
    private fun showDialogSave() {
        ZhkhDialog.Builder(this).setTitle(getString(R.string.dialog_auto_pay_title))
            .setMessage(getString(R.string.change_auto_payment_dialog_message))
            .setPositiveButton(R.string.save_button_label) {
                setAutoPayData()
            }.setNegativeButton(R.string.reset_button_label) {
                finish()
            }.showHorizontal()
    }

    /**
     * The amount is sent with its comma and not converted to a dot, and the type is sent as its
     * shown label text.
     */
    private fun getAutoPaymentData(): AutoPaymentSetData {
        val autoPayName = binding.inputLayoutAutoPayName.editText?.text.toString()
        val autoPayDate = getDay()
        val autoPayAmount =
            binding.inputLayoutAutoPayAmount.editText?.text.toString().deleteSpace()
        val autoPayEmail = binding.inputLayoutAutoPayEmail.editText?.text.toString()
        val autoPayAccountId = accountId
        val autoPayType = binding.autoCompeteTextViewType.text.toString()
        return AutoPaymentSetData(
            autoPayName,
            autoPayDate,
            autoPayType,
            autoPayAmount,
            autoPayEmail,
            autoPayAccountId
        )
    }

    /**
     * An empty string is rejected before the pattern is tried.
     */
    private fun isValidEmail(email: String): Boolean {
        return email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * Takes the first space-separated word of the chosen day label as the day number, so a label
     * like "15 ..." gives 15; a label whose first word is not an integer throws
     * NumberFormatException.
     */
    private fun getDay() = binding.autoCompeteTextViewDate.text.toString()
        .split(" ").first().toInt()
}
