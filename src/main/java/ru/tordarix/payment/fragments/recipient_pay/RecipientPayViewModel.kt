/*
 * Holds the editable recipient form, validates it and drives the QR scan that can fill it or skip
 * past it. Six text values and six validation flags live in Compose state behind read-only
 * properties, so the screen recomposes on change while only this class writes them. setRecipient
 * loads the form from the shared qrDataSource, and onAcceptButtonClick validates it, stores the
 * recipient and fires showPayer. onQrButtonClick emits ScanQrState.Start; the scan result comes
 * back to sendQrData, which gets a token, sends the code and lets processQr choose the next
 * screen.
 */
package ru.tordarix.payment.fragments.recipient_pay

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.tordarix.payment.activities.pay_requisites.PayRequisitesScreenState
import ru.tordarix.payment.domain.models.QrData
import ru.tordarix.payment.domain.models.RecipientData
import ru.tordarix.payment.domain.models.checkOnEmptyValues
import ru.tordarix.payment.domain.models.mapToPayerData
import ru.tordarix.payment.domain.models.mapToQrData
import ru.tordarix.payment.domain.models.mapToRecipientData
import ru.tordarix.payment.domain.usecase.qr.SendQrCodeUseCase
import ru.tordarix.payment.utils.QrDataSource
import ru.tordarix.payment.utils.getOptions
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction
import ru.tordarix.zhkh.logic.checkNumber
import ru.tordarix.zhkh.service.Authentication

private const val BANK_ACC_COUNT = 20
private const val CORR_ACC_COUNT = 20
private const val BIK_COUNT = 9
private const val INN_COUNT_MIN = 10
private const val INN_COUNT_MAX = 12

private const val qrErrorText = "Ошибка при сканировании"
private const val qrCancelText = "Отмена сканирования"

class RecipientPayViewModel(
    private val qrDataSource: QrDataSource,
    private val sendQrCodeUseCase: SendQrCodeUseCase,
    private val authentication: Authentication,
    private val preferencesUtils: PreferencesUtils,
) : ViewModel() {
    /**
     * Start opens the scanner in the fragment; Cancel reports a cancelled or failed scan.
     */
    private val _scanQrState = MutableLiveData<ScanQrState>()
    val scanQrState: LiveData<ScanQrState> = _scanQrState

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private val _showPayer = MutableLiveData<Unit?>()
    val showPayer: LiveData<Unit?> = _showPayer

    /**
     * Set by processQr after each successful scan to pick the next screen.
     */
    private val _payRequisitesScreenState = MutableLiveData<PayRequisitesScreenState>()
    val payRequisitesScreenState: LiveData<PayRequisitesScreenState> = _payRequisitesScreenState

    /**
     * Turns any exception thrown inside the coroutine launched in sendQrDataService, including
     * from its callbacks, into error text for the fragment instead of a crash.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        _error.value = exception.message
    }

    /**
     * Each field pairs a text state with a validation flag; true means no error mark, and any edit
     * resets it to true until the next accept.
     */
    private val nameState = mutableStateOf("")
    private val nameValidationState = mutableStateOf(true)
    private val innState = mutableStateOf("")
    private val innValidationState = mutableStateOf(true)
    private val bikState = mutableStateOf("")
    private val bikValidationState = mutableStateOf(true)
    private val corrAccState = mutableStateOf("")
    private val corrAccValidationState = mutableStateOf(true)
    private val bankNameState = mutableStateOf("")
    private val bankNameValidationState = mutableStateOf(true)
    private val bankAccState = mutableStateOf("")
    private val bankAccValidationState = mutableStateOf(true)

    /**
     * Reads go through the MutableState so Compose tracks them, and the private setter keeps all
     * writes in this class.
     */
    var name: String
        get() = nameState.value
        private set(value) {
            nameState.value = value
        }

    var nameValidation: Boolean
        get() = nameValidationState.value
        private set(value) {
            nameValidationState.value = value
        }

    var inn: String
        get() = innState.value
        private set(value) {
            innState.value = value
        }

    var innValidation: Boolean
        get() = innValidationState.value
        private set(value) {
            innValidationState.value = value
        }

    var bik: String
        get() = bikState.value
        private set(value) {
            bikState.value = value
        }

    var bikValidation: Boolean
        get() = bikValidationState.value
        private set(value) {
            bikValidationState.value = value
        }

    var corrAcc: String
        get() = corrAccState.value
        private set(value) {
            corrAccState.value = value
        }

    var corrAccValidation: Boolean
        get() = corrAccValidationState.value
        private set(value) {
            corrAccValidationState.value = value
        }

    var bankName: String
        get() = bankNameState.value
        private set(value) {
            bankNameState.value = value
        }

    var bankNameValidation: Boolean
        get() = bankNameValidationState.value
        private set(value) {
            bankNameValidationState.value = value
        }

    var bankAcc: String
        get() = bankAccState.value
        private set(value) {
            bankAccState.value = value
        }

    var bankAccValidation: Boolean
        get() = bankAccValidationState.value
        private set(value) {
            bankAccValidationState.value = value
        }

    /**
     * Copies every recipient field except kpp from the stored QR data; with no stored data the
     * form keeps its values. Validation flags stay as they are.
     */
    fun setRecipient() {
        qrDataSource.qrData?.mapToRecipientData()?.let { recipientData ->
            name = recipientData.name
            inn = recipientData.inn
            corrAcc = recipientData.corrAcc
            bankName = recipientData.bankName
            bankAcc = recipientData.bankAcc
            bik = recipientData.bik
        }
    }

    /**
     * Only a valid form is stored and moves on to the payer step. One analytics event is sent
     * either way, with a result such as "Name / 1234567890" on success or an empty one on failure.
     */
    fun onAcceptButtonClick() {
        val result: String
        val qrContent: String

        if (validationFields()) {
            val recipientData = getRecipientData()
            qrDataSource.setRecipientQrData(recipientData)
            result = "${recipientData.name} / ${recipientData.inn}"
            _showPayer.value = Unit
            // Taken once: the screen rebuilt after a rotation does not open the payer step again.
            _showPayer.value = null
            qrContent = "Удачное заполнение данных о плательщике"
        }
        else {
            result = ""
            qrContent = "Заполнение данных о плательщике с ошибками"
        }
        // !! makes a missing user type or id throw here, after navigation has already been
        // signalled on success.
        val userType = preferencesUtils.getUserType()
        val userId = preferencesUtils.getUserId()
        AnalyticUtils.sendPayRequisitesEventAction(
            PayRequisitesAnalyticsAction(
                "Заполнение данных о получателе платежа",
                userType!!,
                userId!!,
                result,
                qrContent
            )
        )
    }

    /**
     * Starts a fresh scan: the fragment launches the scanner from Start, the data source is
     * cleared and every error mark is removed.
     */
    fun onQrButtonClick() {
        _scanQrState.value = ScanQrState.Start(ScanOptions().getOptions())
        qrDataSource.clearDataSource()
        nameValidation = true
        innValidation = true
        bikValidation = true
        corrAccValidation = true
        bankNameValidation = true
        bankAccValidation = true
    }

    /**
     * ScanIntentResult has null contents when the scan ends without a code, such as when the user
     * backs out, and that is reported as a cancel.
     */
    fun sendQrData(scanIntentResult: ScanIntentResult) {
        if (scanIntentResult.contents == null) {
            _scanQrState.value = ScanQrState.Cancel("Отмена сканирования")
        } else {
            // Any exception thrown out of sendQrDataService becomes a scan-error cancel; failures
            // reported through its callbacks set error instead.
            try {
                sendQrDataService(scanIntentResult.contents)
            } catch (e: Exception) {
                _scanQrState.value = ScanQrState.Cancel("Ошибка при сканировании")
            }
        }
    }

    /**
     * Gets a token first, then sends the code in viewModelScope, which cancels the request if the
     * ViewModel is cleared. A response without dataQr causes no navigation, error or analytics
     * event.
     */
    private fun sendQrDataService(dataQr: String) {
        authentication.getToken(
            onSuccess = { token ->
                viewModelScope.launch(coroutineExceptionHandler) {
                    sendQrCodeUseCase.execute(
                        token = token,
                        dataQr = dataQr,
                        onSuccess = { qrDataResponse ->
                            if (qrDataResponse.dataQr != null) {
                                val qrData = qrDataResponse.dataQr.mapToQrData()
                                // Stored before processQr sets the navigation state, so the data
                                // source already holds the response when the next fragment is
                                // created.
                                qrDataSource.setQrDataResponse(qrDataResponse.dataQr)

                                processQr(qrData)

                                val userType = preferencesUtils.getUserType()
                                val userId = preferencesUtils.getUserId()
                                val result = "${qrData.name} / ${qrData.inn}"

                                AnalyticUtils.sendPayRequisitesEventAction(
                                    PayRequisitesAnalyticsAction(
                                        "Сканирование QR",
                                        userType!!,
                                        userId!!,
                                        result,
                                        "Удачное сканирование"
                                    )
                                )
                            }
                        },
                        onError = { message ->
                            _error.value = message
                        }
                    )
                }
            },
            onFailure = {
                _error.value = it.message
            }
        )
    }

    /**
     * Editing a field clears its error mark; name and bankName accept any text.
     */
    fun updateName(name: String) {
        if (!nameValidation) nameValidation = true
        this.name = name
    }

    fun updateInn(inn: String) {
        if (!innValidation) {
            innValidation = true
        }
        // Input that fails checkNumber or runs past the cap is dropped and the field keeps its old
        // text; typing a 13th character onto 12 leaves the 12. bik, corrAcc and bankAcc use the
        // same rule with caps of 9, 20 and 20.
        if (inn.checkNumber() && inn.length <= 12) {
            this.inn = inn
        }
    }

    fun updateBik(bik: String) {
        if (!bikValidation) {
            bikValidation = true
        }
        if (bik.checkNumber() && bik.length <= 9) {
            this.bik = bik
        }
    }

    fun updateCorrAcc(corrAcc: String) {
        if (!corrAccValidation) {
            corrAccValidation = true
        }
        if (corrAcc.checkNumber() && corrAcc.length <= 20) {
            this.corrAcc = corrAcc
        }
    }

    fun updateBankName(bankName: String) {
        if (!bankNameValidation) bankNameValidation = true
        this.bankName = bankName
    }

    fun updateBankAcc(bankAcc: String) {
        if (!bankAccValidation) {
            bankAccValidation = true
        }
        if (bankAcc.checkNumber() && bankAcc.length <= 20) {
            this.bankAcc = bankAcc
        }
    }

    /**
     * All six flags are assigned before being combined, so one pass marks every bad field, not
     * just the first. inn passes at 10 or 12 characters and fails at 11; bik needs exactly 9,
     * corrAcc and bankAcc exactly 20, name and bankName any non-blank text.
     */
    private fun validationFields(): Boolean {
        nameValidation = name.isNotBlank()
        innValidation = (inn.isNotBlank() && inn.length == 12) || inn.length == 10
        bikValidation = bik.isNotBlank() && bik.length == 9
        corrAccValidation = corrAcc.isNotBlank() && corrAcc.length == 20
        bankNameValidation = bankName.isNotBlank()
        bankAccValidation = bankAcc.isNotBlank() && bankAcc.length == 20
        return nameValidation &&
                innValidation &&
                bikValidation &&
                corrAccValidation &&
                bankNameValidation &&
                bankAccValidation
    }

    /**
     * kpp cannot be edited on this form; it comes from the stored QR data, or is empty when there
     * is none.
     */
    private fun getRecipientData(): RecipientData {
        return RecipientData(
            name = name,
            inn = inn,
            kpp = qrDataSource.qrData?.kpp ?: "",
            bik = bik,
            corrAcc = corrAcc,
            bankName = bankName,
            bankAcc = bankAcc
        )
    }

    /**
     * If the recipient check returns true, the payer check picks the payment screen (true) or the
     * payer screen (false). Otherwise the recipient screen opens with the scanned qrData.
     */
    private fun processQr(qrData: QrData) {
        val recipientData = qrData.mapToRecipientData()
        val payerData = qrData.mapToPayerData()

        if (recipientData.checkOnEmptyValues()) {
            if (payerData.checkOnEmptyValues()) {
                _payRequisitesScreenState.value = PayRequisitesScreenState.ShowPaymentPayRequisitesScreen
            } else {
                _payRequisitesScreenState.value = PayRequisitesScreenState.ShowPayerPayRequisitesScreen
            }
        }
        else {
            _payRequisitesScreenState.value = PayRequisitesScreenState.ShowRecipientPayRequisitesScreen(qrData)
        }
    }
}
