/*
 * Collects payment details for one provider and hands them to the confirmation screen. The
 * category, provider and pay structure come from intent extras in onCreate. onPostCreate then
 * either builds the form at once or first fetches the structure from the payment API. addView
 * fills the container with a title, each structure field (through PayUtils.addView), an amount
 * field and a commission line, and a TextWatcher keeps the commission in step with the amount. On
 * the continue button, onClick checks the views, writes their values back into the same
 * PayStructure and starts ConfirmPayActivity with the same three extra keys that onCreate reads.
 */
package ru.tordarix.monetapay.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.net.ConnectException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.tordarix.monetapay.data.Category
import ru.tordarix.monetapay.data.PayStructure
import ru.tordarix.monetapay.data.Provider
import ru.tordarix.monetapay.utils.PayUtils
import ru.tordarix.monetapay.utils.ViewUtils
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityMainPayBinding
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory

class MainPayActivity : PayCompatActivity() {

    private lateinit var binding: ActivityMainPayBinding
    /**
     * Comes from the intent or from the network. addView and onClick change it in place
     * (description, field values, amount, commission), and it is passed on as an extra.
     */
    private var mPayStructure: PayStructure? = null
    private var mAmountView: TextInputLayout? = null
    private var mCommissionView: TextView? = null
    private var mCurrentProvider: Provider? = null
    private var mCurrentCategory: Category? = null
    /**
     * True until the form is first built. After that, a later addView call clears the container
     * before it adds views again, so views are not duplicated.
     */
    private var addView = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainPayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // These extras must be read here because onPostCreate, which runs after onCreate, decides
        // from mPayStructure whether a fetch is needed.
        mCurrentCategory = intent.getParcelableExtra("category")
        mCurrentProvider = intent.getParcelableExtra("provider")
        mPayStructure = intent.getParcelableExtra("pay_structure")

        findViewById<Toolbar>(R.id.toolbar)?.let {
            setSupportActionBar(it)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.continueButton.setOnClickListener(this::onClick)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (mPayStructure != null) {
            addView()
        } else {
            getPayStructure()
        }
    }

    /**
     * Runs on the main dispatcher, so the views can be changed directly after await. Without a
     * provider, it only shows an error toast.
     */
    private fun getPayStructure() {
        mCurrentProvider?.let { provider ->
            CoroutineScope(Dispatchers.Main).launch {
                binding.progressBar.visibility = View.VISIBLE
                val paymentDataAsync = ApiFactory.monetaApi.getPaymentData(provider.providerId)
                try {
                    val paymentDataResponse = paymentDataAsync.await()
                    if (paymentDataResponse.isSuccessful) {
                        paymentDataResponse.body()?.let { responseRaw ->
                            mPayStructure = PayUtils.getPayStructure(responseRaw)
                            // The response was successful but gave no structure. Only the message
                            // of the first error entry is shown, and only when the error list is
                            // not empty.
                            if (mPayStructure != null) {
                                addView()
                            } else {
                                PayUtils.getDataError(responseRaw)?.let { errorRaw ->
                                    if (errorRaw.data.isNotEmpty()) {
                                        Toast.makeText(this@MainPayActivity, errorRaw.data[0].data_error.message, Toast.LENGTH_LONG).show()
                                    }
                                }
                            }
                        }
                    } else {
                        // For an error HTTP status, the error body is parsed into a message for
                        // the toast.
                        val errorBodyString = paymentDataResponse.errorBody()?.string()
                        val paymentError = PayUtils.getError(errorBodyString)
                        Toast.makeText(this@MainPayActivity, paymentError?.getErrorMessage(), Toast.LENGTH_LONG).show()
                        VdgbLogger.d("ProvidersActivity", "${paymentDataResponse.errorBody()}")
                    }
                } catch (cex: ConnectException) {
                    // A failed connection shows the generic error string. Any other exception is
                    // only logged, so the screen stays empty.
                    Toast.makeText(this@MainPayActivity, getString(R.string.error_message), Toast.LENGTH_LONG).show()
                } catch (ex: Exception) {
                    VdgbLogger.d("MainPayActivity", ex.message)
                }
                // Reached after success and after either caught exception, so the progress bar is
                // hidden in all of those cases.
                binding.progressBar.visibility = View.GONE
            }
        } ?: run {
            Toast.makeText(this, "Ошибка получения поставщика", Toast.LENGTH_LONG).show()
        }
    }

    private fun addView() {
        mPayStructure?.description = "Платим ${mCurrentProvider?.name} за ${mCurrentCategory?.name}"

        // Sorting in place by orderBy sets the order in which the fields are added below and
        // checked later in onClick.
        mPayStructure?.fields?.let {
            if (it.size > 1)
                it.sortBy { field -> field.orderBy }
        }

        if (!addView) binding.payContainer.removeAllViews()
        // The title is added first so that it sits above the fields.
        createTitleTextView()
        mPayStructure?.let { structureRaw ->
            structureRaw.fields.forEach { item ->
                PayUtils.addView(binding.payContainer, item)
            }
            // A second pass is needed because views are found by an id equal to item.id.toInt(),
            // and all views must already be in the container.
            structureRaw.fields.forEach { item ->
                val dependentView = binding.payContainer.findViewById<View>(item.id.toInt())
                val dependentTextInputLayout = dependentView as? TextInputLayout
                if ((dependentTextInputLayout != null) && (dependentTextInputLayout.editText is AutoCompleteTextView)) {
                    // Picks the selected dropdown id. A value of "" or "0" gives 0. Otherwise the
                    // enum item whose id equals the value is used, parsed as an int. For example,
                    // "3" with a matching item gives 3; no match or a non-numeric id gives 0.
                    val itemId = if (item.value != "" && item.value != "0") {
                        val valueMap = item.enumItems.find {it.id == item.value}
                        valueMap?.id?.toIntOrNull() ?: 0
                    } else {
                        0
                    }
                    val itemsCount = (dependentTextInputLayout.editText as AutoCompleteTextView).adapter.count
                    PayUtils.handleViewVisibility(itemsCount, dependentTextInputLayout, itemId)
                }
            }

            mAmountView = ViewUtils.createNewEditText(this)
            mAmountView?.editText?.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Allows at most 9 characters, separator included.
            mAmountView?.editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(9))
            mAmountView?.hint = "Сумма платежа"
            // A missing provider maximum becomes 0, and then no helper text is shown.
            val maxAmount = Sum((mCurrentProvider?.maxAmount ?: 0).toDouble())
            if (maxAmount.doubleValue() != 0.0) {
                mAmountView?.helperText = "Максимум ${maxAmount.stringValue(0)}"
            }
            mAmountView?.editText?.onFocusChangeListener = onFocusChangeListener
            mAmountView?.editText?.addTextChangedListener(amountChangedListener)
            binding.payContainer.addView(mAmountView)

            mCommissionView = TextView(this)
            mCommissionView?.textSize = 12f
            mCommissionView?.setPadding(24, 0, 24, 0)
            binding.payContainer.addView(mCommissionView)

            // Prefills a nonzero amount. setText also fires amountChangedListener, which computes
            // the same commission.
            if (mPayStructure?.amount != 0.0) {
                mAmountView?.editText?.setText(mPayStructure?.amount.toString())
                mCurrentProvider?.let { providerRaw ->
                    val commission = PayUtils.getCommission(providerRaw, structureRaw.amount.toString())
                    // The commission string may use a comma, so it is changed to a dot before
                    // parsing. For example, "12,50" becomes 12.5, and text that can't be parsed
                    // stores 0.0.
                    structureRaw.commission = commission.replace(",", ".").toDoubleOrNull() ?: 0.0
                    mCommissionView?.text = getString(R.string.commission_label, commission)
                }
            }
            addView = false
        }
    }

    private val amountChangedListener = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Recomputes the commission on every edit and stores its parsed value in the pay
        // structure, so the value passed on matches the text shown.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            mCurrentProvider?.let { providerRaw ->
                val commission = PayUtils.getCommission(providerRaw, s.toString())
                mPayStructure?.commission = commission.replace(",", ".").toDoubleOrNull() ?: 0.0
                mCommissionView?.text = getString(R.string.commission_label, commission)
            }
        }

        override fun afterTextChanged(s: Editable) {
            // Runs only when the provider has a maximum. The amount is cut to an int, so with a
            // maximum of 15000 the input "15000.7" becomes 15000 and shows the error, because
            // equal counts as too large.
            mCurrentProvider?.maxAmount?.let { maxAmount ->
                // Unparsable input is treated as 15000
                val amount = s.toString().toDoubleOrNull()?.toInt() ?: 15000
                if (amount == 0) return
                if (maxAmount <= amount) {
                    mAmountView?.error = getString(R.string.amount_max_error, maxAmount.toString())
                }
            }
        }
    }

    /**
     * When the amount field gains focus, the scroll view is asked after 200 ms to bring the
     * commission line on screen.
     */
    private val onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
        if (hasFocus) {
            binding.scrollView.postDelayed({
                val catRect = Rect()
                mCommissionView?.getHitRect(catRect)
                mCommissionView?.let { binding.scrollView.requestChildRectangleOnScreen(it, catRect, false) }
            }, 200)
        }
    }

    private fun onClick(view: View) {
        // Stays true until the first error. Only that first failing view gets focus, and
        // navigation happens only if it is still true at the end.
        var checkErrors = true
        mPayStructure?.let { structureRaw ->
            structureRaw.fields.forEach { item ->
                val dependentView = binding.payContainer.findViewById<View>(item.id.toInt())
                val textInputLayout = dependentView as? TextInputLayout
                if (textInputLayout != null) {
                    val rawEdit = textInputLayout.editText
                    if (rawEdit is TextInputEditText) {
                        when {
                            // An empty visible text field is an error. A visible filled field
                            // copies its text into the item. A hidden field gets its value
                            // cleared.
                            rawEdit.text.toString() == "" && dependentView.visibility == View.VISIBLE -> {
                                textInputLayout.error = "Поле должно быть заполнено!"
                                if (checkErrors) {
                                    checkErrors = false
                                    dependentView.requestFocus()
                                }
                            }
                            dependentView.visibility == View.VISIBLE -> {
                                item.value = rawEdit.text.toString()
                            }
                            else -> {
                                item.value = ""
                            }
                        }
                    } else {
                        // A dropdown stores the id of the enum item whose display value matches
                        // the text. With no match, the earlier value is kept.
                        if (rawEdit is AutoCompleteTextView) {
                            val value = rawEdit.text?.toString() ?: ""
                            item.enumItems.find {it.value == value }?.let { enumItem ->
                                item.value = enumItem.id
                            }
                        }
                    }
                }
            }
            mAmountView?.let {
                // An amount that is missing or is not a number, such as a lone separator, stops here.
                val sumQuery = it.editText?.text.toString().toDoubleOrNull()
                if (sumQuery == null) {
                    it.error = "Укажите сумму платежа!"
                    if (checkErrors) {
                        checkErrors = false
                        it.requestFocus()
                    }
                    return
                }

                // Without a provider limit the maximum is 15000
                val max = mCurrentProvider?.maxAmount ?: 15000
                if (max < sumQuery) return

                // A missing provider minimum is treated as 0. A sum below the minimum shows an
                // error and stops the method.
                val minSum = mCurrentProvider?.minAmount ?: 0
                if (minSum > sumQuery) {
                    it.error = getString(R.string.amount_min_error, minSum.toString())
                    if (checkErrors) {
                        checkErrors = false
                        it.editText?.requestFocus()
                    }
                    return
                }

                // The sum is stored before navigation so that ConfirmPayActivity receives it
                // inside the pay structure.
                structureRaw.amount = sumQuery

                if (checkErrors && mPayStructure != null) {
                    AnalyticUtils.sendPayEvent("УР_Заполнена_оплата")
                    val toConfirmPayActivity = Intent(this, ConfirmPayActivity::class.java)
                    toConfirmPayActivity.putExtra("category", mCurrentCategory)
                    toConfirmPayActivity.putExtra("provider", mCurrentProvider)
                    toConfirmPayActivity.putExtra("pay_structure", mPayStructure)
                    startActivity(toConfirmPayActivity)
                }
            } ?: Toast.makeText(this, "Сумма оплаты неопределена", Toast.LENGTH_LONG).show()
        }
    }

    private fun createTitleTextView() {
        val textView = TextView(this)
        textView.text = mPayStructure?.name
        textView.textSize = 20f
        textView.setTextColor(Color.BLACK)
        val textViewLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // setMargins takes pixels, so this is a 36 px gap below the title.
        textViewLayoutParams.setMargins(0, 0, 0, 36)
        textView.layoutParams = textViewLayoutParams

        binding.payContainer.addView(textView)
    }

    override fun onBackPressed() {
        // The analytics event is sent before the default back handling closes the screen.
        AnalyticUtils.sendPayEvent("УР_Провайдер_возврат")
        super.onBackPressed()
    }

    /**
     * Returns a fixed screen name to the base activity.
     */
    override fun getScreenName(): String = "Страница оплаты_android"
}
