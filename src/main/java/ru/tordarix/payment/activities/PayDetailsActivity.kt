/*
 * Shows the details of one past payment. onCreate reads an account id and a PayHistory from the
 * intent, then loads the account, payment account and contractor from DBOperations. fillViews
 * turns these into labels whose leading text is bolded. For payment system "1" the receipt button
 * downloads a PDF on an IO coroutine into the app's external files directory, then opens it in
 * ReceiptViewActivity. The downloaded file is kept in mReceiptFile for reuse and deleted in
 * onDestroy.
 */
package ru.tordarix.payment.activities

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.tordarix.payment.models.PayHistory
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.Contractor
import ru.tordarix.zhkh.data.invoice.PaymentAccount
import ru.tordarix.zhkh.databinding.ActivityPayDetailsBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory

class PayDetailsActivity: BasePaymentActivity() {
    private lateinit var mAccount: Account
    private lateinit var mAccountId: String

    private var mReceiptFile: File? = null
    private var mContractor: Contractor? = null
    private var mPayHistory: PayHistory? = null
    private var mPaymentAccount: PaymentAccount? = null

    lateinit var binding: ActivityPayDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityPayDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        title = "Подробности оплаты"
        // If the extra is missing, onCreate returns after setContentView, so mAccount stays
        // uninitialized and no views or listeners are set up.
        mAccountId = intent.getStringExtra("accountId") ?: return
        mPayHistory = intent.getParcelableExtra("pay_history")

        val accountDBOperation: DBOperations = DBOperations(this)
        mAccount = accountDBOperation.getAccount(mAccountId)

        // Whether the receiver id resolves to a payment account decides both which contractor
        // lookup is used below and which requisites format the requisites getter builds.
        mPaymentAccount = accountDBOperation.getContractorsPaymentAccount(mPayHistory?.paymentReceiverId)

        val eventAction = getString(R.string.analytic_pay_payment_details)
        // String concatenation turns a null transaction id, or a missing history, into the text
        // "null" in the event.
        AnalyticUtils.sendPayEvent(eventAction, "transaction_id: " + mPayHistory?.transactionId)

        mContractor = if (mPaymentAccount == null) {
            accountDBOperation.getContractor(mPayHistory?.paymentReceiverId)
        } else {
            accountDBOperation.getContractorFromPaymentAccount(mPayHistory?.paymentReceiverId)
        }

        fillViews()

        // Only a paymentSystem equal to the string "1" offers a receipt; any other value,
        // including null, hides the button.
        if (mPayHistory?.paymentSystem == "1") {
            binding.receipt.setOnClickListener { handleOpeningReceipt() }
        } else {
            binding.receipt.visibility = View.GONE
        }

        binding.closeButton.setOnClickListener { finish() }
    }

    private fun fillViews() {
        binding.apply {
            invoiceType.text = mPayHistory?.invoiceName
            organization.text = mContractor?.name
            address.text = getString(R.string.label_address, mContractor?.address)
            inn.text = getString(R.string.label_inn, mContractor?.inn)
            requisites.text = this@PayDetailsActivity.requisites

            // For names longer than 4 characters the "л/с №" prefix is removed, so "л/с №12345"
            // becomes "12345" before formatting.
            val accountString = if (mAccount.nameOrId.length > 4) {
                val id = mAccount.nameOrId.replace("л/с №", "") // удаляем «л/с №» из номера счета, если оно есть.
                SpannableString(getString(R.string.label_account, id))
            } else {
                SpannableString(getString(R.string.label_account, mAccount.nameOrId))
            }

            // Span ends are fixed character counts meant to cover each label's prefix; each end
            // must not exceed the formatted string's length, or setSpan throws.
            accountString.setSpan(StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            account.text = accountString

            val accountAddressString = SpannableString(getString(R.string.label_address, mAccount.address))
            accountAddressString.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            accountAddress.text = accountAddressString

            val paymentSystemName = SpannableString(getString(R.string.title_payment_system, mPayHistory?.paymentSystemName))
            paymentSystemName.setSpan(StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            paymentSystem.text = paymentSystemName

            val resultAmountText = SpannableString(getString(R.string.label_result_amount, mPayHistory?.sourceAmount))
            resultAmountText.setSpan(StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            amount.text = resultAmountText

            val fullDate = mPayHistory?.startDate?.getFullDate(true)
            val time = mPayHistory?.startDate?.getTime(false)

            val dateText = SpannableString(getString(R.string.label_date_time, "$fullDate $time"))
            dateText.setSpan(StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            date.text = dateText
        }
    }

    /**
     * Without a payment account it returns the contractor's requisites text. Otherwise it formats
     * bank account, bank, correspondent account and BIK, with each missing value replaced by an
     * empty string.
     */
    private val requisites: String
        get() {
            return if (mPaymentAccount == null) {
                getString(R.string.label_requisites, mContractor?.requisites ?: "")
            } else {
                val account = mPaymentAccount?.bankAcc ?: ""
                val bank = mPaymentAccount?.bank ?: ""
                val corrAccount = mPaymentAccount?.corrAcc ?: ""
                val bik = mPaymentAccount?.bik ?: ""

                getString(R.string.label_all_requisites, account, bank, corrAccount, bik)
            }
        }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the file here means a later visit to this screen downloads the receipt again.
        mReceiptFile?.delete()
    }
    /**
     * A file that was already downloaded and still exists on disk is opened directly; otherwise it
     * is downloaded first and opened from the callback.
     */
    private fun handleOpeningReceipt() {
        if (mReceiptFile == null || !mReceiptFile!!.exists()) {
            getReceipt { openReceipt() }
        } else {
            openReceipt()
        }
    }

    private fun openReceipt() {
        val intent = Intent(this, ReceiptViewActivity::class.java)
        // Reached only after the existence check or a completed download, so mReceiptFile has been
        // assigned.
        intent.putExtra("receipt_path", mReceiptFile!!.absolutePath)
        startActivity(intent)
    }

    /**
     * The callback runs on the main thread only after the bytes are written. Any exception,
     * including a null url hitting the !!, is printed and shown as a toast instead.
     */
    private fun getReceipt(callback: () -> Unit) {
        if (mPayHistory == null) {
            return
        }
        binding.progressbar.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ApiFactory.payApi.downloadFileWithDynamicUrl(mPayHistory?.url!!).await()
                // A null body ends the coroutine here, with no file written and no callback.
                val bytes = response?.bytes() ?: return@launch

                val dir = applicationContext.getExternalFilesDir(null)
                val fileName = getFileName()

                mReceiptFile = File(dir, fileName)
                mReceiptFile?.let {
                    FileOutputStream(it).use { fileOutputStream ->
                        fileOutputStream.write(bytes)
                    }
                }

                withContext(Dispatchers.Main) {
                    callback()
                }
            } catch (e: Exception) {
                e.printStackTrace()

                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, getText(R.string.receipt_not_found), Toast.LENGTH_LONG).show()
                }
            }

            // Runs after both the success path and the caught failure, hiding the progress bar.
            withContext(Dispatchers.Main) {
                binding.progressbar.visibility = View.GONE
            }
        }
    }

    private fun getFileName(): String {
        val date = mPayHistory?.finishDate?.getFullDate(true)
        // Produces "check_<finish date>_<operationId>.pdf"; a null date or id appears as "null" in
        // the name.
        return String.format("check_%s_%s.pdf", date, mPayHistory?.operationId)
    }

    /**
     * Overrides the base activity's hook with a fixed screen name.
     */
    override fun getScreenName(): String {
        return "Экран просмотра истории оплат_android"
    }

}
