/*
 * Shows the result screen after a payment. It reads PayOptions from the launching intent's
 * "pay_options" extra and shows the amount. If the options already hold a card with an id, that
 * card is used directly. Otherwise the view model fetches the card by transaction id and reports
 * back through payComplete, which either hides the save-card and auto-pay controls or fills in the
 * card text. Closing sets RESULT_OK, optionally starts auto-pay creation with the stored card, and
 * finishes.
 */
package ru.tordarix.payment.activities

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.monetapay.activities.PayCompatActivity
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.models.getLastNumberCard
import ru.tordarix.payment.models.PayOptions
import ru.tordarix.payment.viewmodel.PayCompete
import ru.tordarix.payment.viewmodel.PayCompetedViewModel
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ActivityPayCompletedBinding

class PayCompletedActivity : PayCompatActivity() {
    private val viewModel: PayCompetedViewModel by viewModel()
    private lateinit var binding: ActivityPayCompletedBinding
    private lateinit var mPayOptions: PayOptions


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPayCompletedBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initObservers()
        // Android 13 (TIRAMISU) added the typed getParcelableExtra, so older versions use the
        // deprecated untyped call with a safe cast; if the extra is absent, onCreate returns
        // before any text or click listener is set.
        mPayOptions = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                intent.getParcelableExtra("pay_options", PayOptions::class.java) ?: return
            }

            else -> {
                @Suppress("DEPRECATION")
                (intent.getParcelableExtra("pay_options") as? PayOptions) ?: return
            }
        }
        binding.amount.text = getString(R.string.sum_rub_template, mPayOptions.totalAmount)
        when {
            // A card that already has an id needs no lookup; when transactionId is null, the
            // lookup receives an empty string instead.
            mPayOptions.card?.cardId != null -> {
                binding.textViewSaveCardInfo.visibility = View.GONE
                setPaymentPurpose(mPayOptions.card!!)
            }
            else -> viewModel.getCard(mPayOptions.transactionId ?: "")
        }
        binding.closeButton.setOnClickListener { handleCloseButton() }
    }

    private fun initObservers() {
        viewModel.payComplete.observe(this) {
            when (it) {
                PayCompete.Complete -> completePay()
                is PayCompete.CompleteWithCard -> completePayWithCard(it.card)
            }
        }
    }

    private fun completePay() {
        binding.checkBoxConnectAutoPay.visibility = View.GONE
        binding.textViewSaveCardInfo.visibility = View.GONE
        // A percent of 1F pushes the guideline to the full extent of its parent, giving the layout
        // the room left by the hidden views.
        binding.guideline.setGuidelinePercent(1F)
    }

    private fun completePayWithCard(card: Card) {
        binding.textViewSaveCardInfo.text = String.format(
            getString(R.string.save_card_info_text),
            card.cardView?.getLastNumberCard()
        )
        setPaymentPurpose(card)
    }

    /**
     * Copies the invoice name into the card's billing entry whose paymentAccountId matches the
     * paid account, then stores the card in the options so auto-pay creation receives it.
     */
    private fun setPaymentPurpose(card: Card) {
        // Billing entry that belongs to the paid account
        val billingInfo = card.cardBillingData.indexOfFirst {
            it.paymentAccountId == mPayOptions.paymentAccountId
        }
        val mBillingInfo = card.cardBillingData[billingInfo]
        mBillingInfo.paymentPurpose =
            mPayOptions.invoiceName
        mPayOptions.card = card
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        handleCloseButton()

    }

    private fun handleCloseButton() {
        setResult(Activity.RESULT_OK)
        // Auto-pay is only started when the box is ticked; a null paymentAccountId is passed as 0.
        if (binding.checkBoxConnectAutoPay.isChecked) {
            AutoPayActivity.startCreate(
                this,
                mPayOptions.accountId,
                mPayOptions.card,
                mPayOptions.paymentAccountId ?: 0
            )
        }
        finish()
    }

    override fun getScreenName(): String {
        return "Экран завершения оплаты_android"
    }
}
