/*
 * Builds the payment-detail screen for one payment history entry. init stores the account id and
 * history entry, then picks one of three builders. Insurance is used when paymentSystem is "3", a
 * saved requisites template when invoiceName is "paymentRequisites", and the invoice builder
 * otherwise. Each builder pushes a PayDetailsData made of bold-labelled spans into a LiveData, and
 * some failures post a message to closeDetails instead. The same instance also sets the receipt
 * button visibility, downloads the receipt PDF into the file field and deletes it on request. init
 * must run first, because every builder and the receipt helpers read payHistory and accountId.
 */
package ru.tordarix.payment.viewmodel

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import java.io.File

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import ru.tordarix.payment.domain.usecase.contractor.DownloadReceiptUseCase
import ru.tordarix.payment.domain.usecase.contractor.GetContractorUseCase
import ru.tordarix.payment.domain.usecase.contractor.GetPayHistoryDataUseCase
import ru.tordarix.payment.domain.usecase.contractor.GetPaymentAccountUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceAccountSettingsUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceContractorDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsurancePaymentDataUseCase
import ru.tordarix.payment.domain.usecase.payment_templates.GetPaymentTemplatesUseCase
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.domain.usecase.account.GetAccountUseCase
import ru.tordarix.zhkh.logic.deleteSpace
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate
import ru.tordarix.zhkh.logic.PreferencesUtils

class PayDetailsViewModel(
    private val getAccountUseCase: GetAccountUseCase,
    private val getPaymentAccountUseCase: GetPaymentAccountUseCase,
    private val getContractorUseCase: GetContractorUseCase,
    private val getPaymentTemplatesUseCase: GetPaymentTemplatesUseCase,
    private val getInsuranceContractorDataUseCase: GetInsuranceContractorDataUseCase,
    private val getInsuranceAccountSettingsUseCase: GetInsuranceAccountSettingsUseCase,
    private val getInsurancePaymentDataUseCase: GetInsurancePaymentDataUseCase,
    private val preferencesUtils: PreferencesUtils,
    private val methodsForWorkWithDate: MethodsForWorkWithDate,
    private val downloadReceiptUseCase: DownloadReceiptUseCase,
    private val getPayHistoryDataUseCase: GetPayHistoryDataUseCase
) : ViewModel() {

    /**
     * Last downloaded receipt, kept so deleteFile can remove it later; it stays null until a
     * download returns a file.
     */
    private var file: File? = null

    private var payHistory: PayHistory? = null
    private var accountId: String = ""

    private val _paymentInvoiceDetails = MutableLiveData<PayDetailsData>()
    val paymentInvoiceDetails: LiveData<PayDetailsData> = _paymentInvoiceDetails
    private val _paymentInsuranceDetails = MutableLiveData<PayDetailsData>()
    val paymentInsuranceDetails: LiveData<PayDetailsData> = _paymentInsuranceDetails
    private val _openReceipt = MutableLiveData<File>()
    val openReceipt: LiveData<File> = _openReceipt
    private val _showRecipient = MutableLiveData<Int>()
    val showRecipient: LiveData<Int> = _showRecipient
    private val _closeDetails = MutableLiveData<String>()
    val closeDetails: LiveData<String> = _closeDetails
    private val _error = MutableLiveData<Int>()
    val error: LiveData<Int> = _error

    /**
     * Any exception thrown inside the download coroutine ends up here and becomes the
     * receipt_not_found error, because the try/catch in downloadReceipt only surrounds the launch
     * call and not the coroutine body.
     */
    private val handler =
        CoroutineExceptionHandler { coroutineContext, exception ->
            _error.value =
                R.string.receipt_not_found
            exception.printStackTrace()
        }

    /**
     * With a null payHistory neither string comparison matches, so the invoice builder runs, finds
     * payHistory null and posts nothing, while showRecipient becomes GONE.
     */
    fun init(accountId: String, payHistory: PayHistory?) {
        this.payHistory = payHistory
        this.accountId = accountId
        if (payHistory?.paymentSystem == "3")
            getPayDetailsInsurance() else if (payHistory?.invoiceName == "paymentRequisites") getPayDetailsRequisites() else getPayDetailsInvoice()
        // Visibility is posted after the chosen builder has run, using the same stored payHistory.
        _showRecipient.value = showReceipt()

    }

    fun downloadReceipt() {
        try {
            viewModelScope.launch(handler) {
                // A missing history entry or URL is passed on as an empty URL; how the use case
                // treats it decides whether the handler fires.
                file = downloadReceiptUseCase.execute(payHistory?.url ?: "", getFileName())
                // The receipt is opened only when the use case returned a file.
                file?.let { _openReceipt.value = it }
            }
        } catch (_: Exception) {
            _error.value = R.string.receipt_not_found
        }
    }

    fun deleteFile() {
        // Does nothing when no receipt has been downloaded.
        file?.delete()
    }

    /**
     * The button is VISIBLE only for paymentSystem "1" or "3" with a non-empty URL; for example,
     * system "2" with a URL still gives GONE.
     */
    private fun showReceipt(): Int {
        val receiptUrl = payHistory?.url ?: ""
        return if (payHistory?.paymentSystem == "1" || payHistory?.paymentSystem == "3")
            if (receiptUrl.isNotEmpty()) View.VISIBLE else View.GONE else View.GONE
    }

    private fun getPayDetailsInvoice() {
        val account = getAccountUseCase.execute(accountId)
        // Without both a history entry and a stored account, nothing is posted and the screen gets
        // no invoice data.
        if (payHistory != null && account != null) {
            val paymentAccount =
                getPaymentAccountUseCase.execute(payHistory?.paymentReceiverId ?: "")
            // The contractor lookup is told whether a payment account exists for the same receiver
            // id.
            val contractor = getContractorUseCase.execute(
                paymentAccount != null,
                payHistory?.paymentReceiverId ?: ""
            )
            // Missing contractor fields become empty strings. The receiver line shows bank
            // account, bank, correspondent account and BIK when a payment account was found, and
            // otherwise the contractor's free-text requisites.
            _paymentInvoiceDetails.value = PayDetailsData(
                templateName = payHistory?.invoiceName ?: "",
                contractorName = contractor?.name ?: "",
                paymentAddress = contractor?.address ?: "",
                inn = contractor?.inn ?: "",
                paymentReceiver = if (paymentAccount == null) String.format(
                    "Реквизиты: %s",
                    contractor?.requisites ?: ""
                ) else
                    String.format(
                        "Реквизиты: р/ с %s в %s к/ с %s БИК %s",
                        paymentAccount.bankAcc,
                        paymentAccount.bank,
                        paymentAccount.corrAcc,
                        paymentAccount.bik
                    ),
                personalNumber = getAccountSpan(account),
                payerAddress = getAddressSpan(account.address),
                paymentSystem = getPaymentSystemSpan(),
                amountResult = getAmountResultSpan(),
                transactionDate = getDateSpan()
            )
        }
    }

    private fun getPayDetailsInsurance() {
        val contractorData = getInsuranceContractorDataUseCase.execute(accountId)

        // data.contractor may itself be null, and then every contractor field falls back to an
        // empty string.
        contractorData?.let { data ->
            val contractor = data.contractor
            _paymentInsuranceDetails.value = PayDetailsData(
                templateName = payHistory?.invoiceName ?: "",
                contractorName = contractor?.name ?: "",
                paymentAddress = contractor?.address ?: "",
                inn = contractor?.inn ?: "",
                paymentReceiver = String.format("Реквизиты: %s", contractor?.requisites ?: ""),
                personalNumber = insurancePeriodSpan(),
                payerAddress = getAddressSpan(getInsurancePayerAddress()),
                paymentSystem = getPaymentSystemSpan(),
                amountResult = getAmountResultSpan(),
                transactionDate = getDateSpan()
            )
        }
        // Only a missing contractor record closes the screen, since a present record always
        // produces details.
        if (contractorData == null) _closeDetails.value =
            "Не удалось получить подробности оплаты"
    }

    private fun getPayDetailsRequisites() {
        // If no history data is found for the transaction, nothing is posted and closeDetails is
        // not set either.
        val payHistoryData =
            getPayHistoryDataUseCase.execute(payHistory?.transactionId ?: "")
        payHistoryData?.let { data ->
            val template = getPaymentTemplatesUseCase.getTemplate(data.accountId)
            if (template != null) {
                _paymentInvoiceDetails.value = PayDetailsData(
                    templateName = template.templateName,
                    contractorName = template.organizationName,
                    paymentAddress = " - ",
                    inn = template.inn,
                    paymentReceiver = String.format(
                        "Реквизиты: р/ с %s в %s к/ с %s БИК %s",
                        template.bankAcc,
                        template.bankName,
                        template.corrAcc,
                        template.bik
                    ),
                    personalNumber = getAccountNumberSpan(template.personalNumber),
                    payerAddress = getAddressSpan(template.payerAddress),
                    paymentSystem = getPaymentSystemSpan(),
                    amountResult = getAmountResultSpan(),
                    transactionDate = getDateSpan()
                )
            } else _closeDetails.value =
                "Не удалось получить подробности оплаты"
        }
    }

    /**
     * Names longer than four characters have the "л/с №" prefix removed before formatting. Offsets
     * 0 to 12 bold exactly the label "Лицевой счёт" and leave the colon and the value plain.
     */
    private fun getAccountSpan(account: Account): SpannableString {
        val string: SpannableString
        if (account.nameOrId.length > 4) string = SpannableString(
            String.format(
                "Лицевой счёт: %s",
                account.nameOrId.replace("л/с №", "")
            )
        ) else string = SpannableString(
            String.format(
                "Лицевой счёт: %s",
                account.nameOrId
            )
        )
        string.setSpan(StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return string
    }

    /**
     * Strips the "л/с" and "№" markers and then spaces from a template's personal number, so the
     * value is shown in one form; the bold range is the same 12-character label.
     */
    private fun getAccountNumberSpan(accountNumber: String): SpannableString {
        val string = SpannableString(
            String.format(
                "Лицевой счёт: %s",
                accountNumber.replace("л/с", "").replace("№", "").deleteSpace()
            )
        )
        string.setSpan(StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return string
    }

    /**
     * The bold range 0 to 5 covers the five letters of "Адрес".
     */
    private fun getAddressSpan(address: String): SpannableString {
        val string = SpannableString(String.format("Адрес: %s", address))
        string.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return string
    }

    /**
     * The range 0 to 17 covers "Платёжная система", which is nine letters, a space and seven
     * letters.
     */
    private fun getPaymentSystemSpan(): SpannableString {
        val string =
            SpannableString(String.format("Платёжная система: %s", payHistory?.paymentSystemName))
        string.setSpan(StyleSpan(Typeface.BOLD), 0, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return string
    }

    /**
     * The range 0 to 8 covers the label "Оплачено"; the amount is printed as stored in
     * sourceAmount.
     */
    private fun getAmountResultSpan(): SpannableString {
        val string = SpannableString(String.format("Оплачено: %s", payHistory?.sourceAmount))
        string.setSpan(StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return string
    }

    /**
     * The value is the full date followed by a space and the time, both taken from startDate; the
     * bold range 0 to 12 covers "Дата и время".
     */
    private fun getDateSpan(): SpannableString {
        val string = SpannableString(
            String.format(
                "Дата и время: %s",
                payHistory?.startDate?.getFullDate(true) + " " + payHistory?.startDate?.getTime(false)
            )
        )
        string.setSpan(StyleSpan(Typeface.BOLD), 0, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return string
    }

    /**
     * The range 0 to 18 covers "Период страхования"; the value comes from getInsuranceMonth.
     */
    private fun insurancePeriodSpan(): SpannableString {
        val string =
            SpannableString(String.format("Период страхования: %s", getInsuranceMonth()))
        string.setSpan(StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        return string
    }

    /**
     * The local accountId shadows the field. When a history entry exists, it is replaced by the
     * transaction's account id, or by an empty string if no history data is found.
     */
    private fun getInsurancePayerAddress(): String {
        var accountId = accountId
        if (payHistory != null) accountId =
            getPayHistoryDataUseCase.execute(payHistory?.transactionId ?: "")?.accountId
                ?: ""

        var payerAddress = ""
        // A non-empty id that differs from the device id means an ordinary account, so its full
        // address is read. Note that this lookup uses the field this.accountId rather than the
        // transaction's id.
        if (accountId.isNotEmpty() && accountId != preferencesUtils.deviceId) {
            val account = getAccountUseCase.execute(this.accountId)
            if (account != null) payerAddress = account.fullAddress
        } else {
            // An empty id, or one equal to the device id, is read through the insurance settings,
            // then the insurance payment data, and finally that data's address.
            val accountSettings = getInsuranceAccountSettingsUseCase.execute(accountId)
            if (accountSettings != null) {
                val insuranceData =
                    getInsurancePaymentDataUseCase.execute(accountSettings.insurancePaymentDataId ?: 0)
                if (insuranceData != null) {
                    payerAddress = insuranceData.address ?: ""
                }
            }
        }
        return payerAddress
    }

    /**
     * The period is the month after finishDate, taken as an index into the simple month names. For
     * example, month 4 becomes index 5 in the same year, while month 11 gives 12, which wraps to
     * index 0 and adds one to the year.
     */
    private fun getInsuranceMonth(): String {
        try {
            if (payHistory != null) {
                val date = payHistory?.finishDate
                if (date != null) {
                    var year = date.year
                    var month = date.month + 1
                    if (month >= 12) {
                        month = 0
                        year += 1
                    }
                    return String.format(
                        "%s (%s г.)",
                        methodsForWorkWithDate.getMonthNamesSimple()[month],
                        year
                    )

                }
            }
        } catch (e: Exception) {
            // Any failure, like a missing date, falls through to the fallback text below.
            e.stackTrace
        }
        return "Не удалось определить период"

    }

    /**
     * Produces "check_<full finish date>_<operationId>.pdf", so each operation gets its own file
     * name.
     */
    private fun getFileName(): String {
        return String.format(
            "check_%s_%s.pdf",
            payHistory?.finishDate?.getFullDate(true),
            payHistory?.operationId
        )
    }
}
