/*
 * Shows a read-only summary of a filled-in payment and starts the payment when the user confirms.
 * The category, provider and pay structure arrive as intent extras in onCreate, and onPostCreate
 * turns the structure into text rows followed by the total. Confirming requests a payment URL in a
 * main-thread coroutine. A usable URL opens PayingFragment under tag "pf"; an error reply either
 * sends the user back to MainPayActivity with an updated structure or shows a toast.
 * PayingFragment reports back through the OnPayDelegate methods, and the held fragment reference
 * decides whether onResume shows the dialog again.
 */
package ru.tordarix.monetapay.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.tordarix.monetapay.data.Category
import ru.tordarix.monetapay.data.CustomPayField
import ru.tordarix.monetapay.data.PayStructure
import ru.tordarix.monetapay.data.PaymentData
import ru.tordarix.monetapay.data.Provider
import ru.tordarix.monetapay.fragments.PayingFragment
import ru.tordarix.monetapay.utils.PayUtils
import ru.tordarix.payment.models.OrderNumberGenerator
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityConfirmPayBinding
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory

/**
 * Страница подтверждения оплаты
 */

class ConfirmPayActivity : PayCompatActivity(), PayingFragment.OnPayDelegate {
    /**
     * Bound in onCreate; every later method uses it to reach the container and progress bar.
     */
    private lateinit var binding: ActivityConfirmPayBinding
    private var mCurrentCategory: Category? = null
    private var mCurrentProvider: Provider? = null
    /**
     * Null when the extra is missing; addView then shows only an empty title row, and
     * handleConfirmButton asserts it is non-null.
     */
    private var mPayStructure: PayStructure? = null
    /**
     * Set only after a payment URL is obtained and cleared in onCancelDialog; while set, onResume
     * re-shows it if no fragment tagged "pf" is attached.
     */
    private var payingFragment: PayingFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConfirmPayBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        val toolbar = findViewById<Toolbar?>(R.id.toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
            getSupportActionBar()!!.setDisplayShowHomeEnabled(true)
        }

        // These same keys are written when the user is sent back to MainPayActivity after a field
        // error.
        mCurrentCategory = getIntent().getParcelableExtra("category")
        mCurrentProvider = getIntent().getParcelableExtra("provider")
        mPayStructure = getIntent().getParcelableExtra("pay_structure")
        binding.confirmButton.setOnClickListener(android.view.View.OnClickListener { view: android.view.View? ->
            this.handleConfirmButton(view!!)
        })
    }

    /**
     * Runs after onCreate, so binding and mPayStructure are ready before any rows are built.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        addView()
    }

    override fun onResume() {
        super.onResume()
        if (supportFragmentManager.findFragmentByTag("pf") == null) {
            payingFragment?.show(getSupportFragmentManager(), "pf")
        }
    }

    private fun addView() {
        val textView = TextView(this)
        val lp = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Margins and padding here are raw pixels, not dp.
        lp.bottomMargin = 34
        textView.layoutParams = lp
        textView.text = mPayStructure?.name
        textView.setTextColor(Color.BLACK)
        textView.textSize = 20f
        binding.confirmContainer.addView(textView)
        // The title row is added before this check, so a missing structure leaves only an empty
        // heading.
        if (mPayStructure == null) {
            return
        }

        // Добавляем на страницу наименования полей и их значение
        for (pod in mPayStructure!!.fields) {
            addTextView(pod)
        }

        // Добавляем на страницу сумму к оплате
        val tv = TextView(this)
        val lp1 = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        lp1.topMargin = 80
        tv.layoutParams = lp1
        // The shown total includes commission; for example, amount 1000 plus commission 15 gives
        // 1015, and the same sum goes into PaymentData.
        val amount = mPayStructure!!.amount + mPayStructure!!.commission
        val stringValue = Sum(amount).stringValue(2)
        // The bold span assumes the amount starts at index 15 of the formatted label and covers
        // its length; a 7-character amount is bolded from 15 to 22.
        tv.text =
            SpannableString(getString(R.string.total_amount_label, stringValue)).also { text ->
                text.setSpan(
                    StyleSpan(Typeface.BOLD),
                    15,
                    stringValue.length + 15,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        tv.textSize = 18f
        tv.setTextColor(Color.BLACK)
        binding.confirmContainer.addView(tv)
    }

    // Добавляет на страницу данные, введенные на предыдущей странице
    private fun addTextView(pod: CustomPayField) {
        if (pod.hidden) {
            return
        }
        if (pod.readonly && pod.label == "") {
            return
        }
        if (pod.value == "") {
            return
        }
        // For ENUM fields the value holds an item id, and the row shows the label, two spaces,
        // then the matching item's text; with no match the placeholder replaces the whole row,
        // label included.
        val text = if ((pod.type == "ENUM")) {
            val item = pod.enumItems.firstOrNull { it.id == pod.value }
            if (item != null) {
                pod.label + ":  " + item.value
            } else {
                "<не заполнено>"
            }
        } else {
            pod.label + ": " + pod.value
        }
        val spText = SpannableString(text)
        // Only the label part, from 0 to label.length (at most the text length), is coloured black.
        spText.setSpan(ForegroundColorSpan(Color.BLACK), 0, minOf(pod.label.length, text.length), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tw = TextView(this)
        tw.text = spText
        tw.textSize = 16f
        tw.setPadding(0, 16, 0, 0)
        binding.confirmContainer.addView(tw)
    }

    private fun handleConfirmButton(view: View) {
        val pu = PreferencesUtils.getInstance(this)
        val regionId = pu.currentRegionId
        // A new order number is generated on every press and stored in the structure before
        // request parameters are built from it, so each attempt gets its own transaction id, which
        // is later passed into PaymentData.
        mPayStructure?.transactionId = OrderNumberGenerator.generateBigIntegerId(true).toString()
        CoroutineScope(Dispatchers.Main).launch {
            binding.progressBar.visibility = View.VISIBLE
            val service = ApiFactory.monetaApi
            // The request returns a deferred result that is awaited inside the try below, where
            // request failures are caught.
            val urlResponse =
                service.getPaymentUrl(
                    PayUtils.getParametersFromPayStructure(
                        mPayStructure!!, regionId, mCurrentCategory,
                        mCurrentProvider
                    )
                )
            try {
                val response = urlResponse.await()
                if (response.isSuccessful) {
                    val str = response.body()
                    if (str != null) {
                        val url = PayUtils.getPayUrl(str)
                        // A null or empty URL means the body carries an error description instead,
                        // handled in the else branch.
                        if (url != null && url != "") {
                            val data = PaymentData(
                                mPayStructure!!.transactionId,
                                "",
                                0,
                                "",
                                mCurrentCategory?.id ?: "",
                                mCurrentProvider?.id ?: "",
                                Sum((mPayStructure!!.amount + mPayStructure!!.commission)).stringValue(2),
                                url.contains("demo"),
                                mPayStructure!!.description
                            )
                            payingFragment = PayingFragment(data, url)
                            // The progress bar stays visible here; PayingFragment hides it through
                            // hideProgressBar.
                            payingFragment!!.show(getSupportFragmentManager(), "pf")
                            AnalyticUtils.sendPayEvent("УР_Начало_оплаты")
                            return@launch
                        } else {
                            // A non-null result is a pay structure carrying error text; the user
                            // returns to MainPayActivity with it, and this screen finishes.
                            val pps = PayUtils.setErrorText(mPayStructure, str)
                            if (pps != null) {
                                val intent = Intent(this@ConfirmPayActivity, MainPayActivity::class.java)
                                intent.putExtra("category", mCurrentCategory)
                                intent.putExtra("provider", mCurrentProvider)
                                intent.putExtra("pay_structure", pps)
                                startActivity(intent)
                                binding.progressBar.visibility = View.GONE
                                finish()
                                return@launch
                            } else {
                                // Only the first data error's message is shown; an empty list or
                                // an unparsable body falls through to the generic toast.
                                val dataErrors = PayUtils.getDataError(str)
                                if (dataErrors != null) {
                                    if ((dataErrors.data.isNotEmpty())) {
                                        Toast.makeText(
                                            this@ConfirmPayActivity,
                                            dataErrors.data[0].data_error.message,
                                            Toast.LENGTH_LONG
                                        ).show()
                                        binding.progressBar.visibility = View.GONE
                                        return@launch
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // For a non-successful response the error body is parsed, and its message is
                    // shown as a toast.
                    val message = PayUtils.getError(response.errorBody()?.string())
                    Toast.makeText(this@ConfirmPayActivity, message?.getErrorMessage(), Toast.LENGTH_LONG).show()
                    binding.progressBar.visibility = View.GONE
                    return@launch
                }

                // Reached when the body is null, or when neither a pay structure nor a data error
                // could be parsed from it.
                Toast.makeText(this@ConfirmPayActivity, "Ошибка оплаты", Toast.LENGTH_LONG)
                    .show()
                binding.progressBar.visibility = View.GONE
            } catch (e: Exception) {
                // Exceptions are only logged; the user sees no message, and the progress bar is
                // hidden.
                VdgbLogger.d("ProvidersActivity", e.message)
                binding.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * PayingFragment passes its result text here, and it is shown as a toast.
     */
    override fun payFinished(data: String?) {
        Toast.makeText(this, data, Toast.LENGTH_LONG).show()
    }

    override fun hideProgressBar() {
        binding.progressBar.visibility = View.GONE
    }

    override fun onCancelDialog() {
        // Clearing the reference keeps onResume from reopening the dialog.
        payingFragment = null
        AnalyticUtils.sendPayEvent("УР_Оплата_возврат")
    }

    /**
     * Lets PayingFragment read the same structure summarised on this screen.
     */
    override fun getPayStructure(): PayStructure? {
        return mPayStructure
    }

    override fun onBackPressed() {
        AnalyticUtils.sendPayEvent("УР_Заполнение_возврат")
        super.onBackPressed()
    }

    /**
     * PayCompatActivity.onResume sends this name with its screen event.
     */
    override fun getScreenName(): String {
        return "Страница подтверждения оплаты_android"
    }
}
