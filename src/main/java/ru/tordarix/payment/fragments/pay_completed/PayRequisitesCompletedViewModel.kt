/*
 * Decides what follows a completed payment by requisites: log into an account, send the scanned QR
 * data to the server, or return the screen to its start. checkAuthorization is the entry point; it
 * reads the stored account id and either calls sendQrData, calls startLogin or emits backToStart.
 * sendQrData gets a token, posts the QR string, logs an analytics event and passes the response to
 * processingQrData, which may replace the stored id before checkConsentAccount repeats the local
 * account lookup. The mutable accountId is shared across these steps, and the private steps report
 * their outcomes to the UI through the LiveData streams. clearQrDataSource and
 * savePersonalInformation run on their own.
 */
package ru.tordarix.payment.fragments.pay_completed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import ru.tordarix.monetapay.fragments.login.TypesAuth
import ru.tordarix.payment.domain.models.QrDataResponse
import ru.tordarix.payment.domain.models.mapToQrData
import ru.tordarix.payment.domain.usecase.authorization.AddAccountUseCase
import ru.tordarix.payment.domain.usecase.qr.SendQrCodeUseCase
import ru.tordarix.payment.utils.QrDataSource
import ru.tordarix.zhkh.domain.usecase.account.GetAccountAddedUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.EditPersonalInformationUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.GetPersonalInformationUseCase
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction
import ru.tordarix.zhkh.service.Authentication

class PayRequisitesCompletedViewModel(
    private val sendQrCodeUseCase: SendQrCodeUseCase,
    private val addAccountUseCase: AddAccountUseCase,
    private val pref: PreferencesUtils,
    private val qrDataSource: QrDataSource,
    private val authentication: Authentication,
    private val getAccountAddedUseCase: GetAccountAddedUseCase,
    private val getPersonalInformationUseCase: GetPersonalInformationUseCase,
    private val editPersonalInformationUseCase: EditPersonalInformationUseCase
) : ViewModel() {

    private val _login: MutableLiveData<Unit> = MutableLiveData()
    val login: LiveData<Unit> = _login

    private val _loginError: MutableLiveData<String> = MutableLiveData()
    val loginError: LiveData<String> = _loginError

    private val _error: MutableLiveData<String> = MutableLiveData()
    val error: LiveData<String> = _error

    private val _backToStart: MutableLiveData<Unit> = MutableLiveData()
    val backToStart: LiveData<Unit> = _backToStart

    /**
     * Exceptions thrown inside coroutines launched with this handler are reported through error as
     * their message, which can be null.
     */
    private val coroutineExceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
                _error.value = exception.message
            }
    }

    /**
     * Holds the id used by the login steps; checkAuthorization overwrites it from preferences on
     * each call, and a LOGIN response with a different id replaces it again.
     */
    private var accountId: String? = ""

    fun clearQrDataSource() {
        qrDataSource.clearDataSource()
    }

    fun checkAuthorization() {
        accountId = pref.inputAccountId
        val accountIsNotEmpty = accountId.isNullOrEmpty().not()
        // The lookup runs even for an empty id, with an empty string passed in.
        val findAccountInDb = getAccountAddedUseCase.execute(accountId.orEmpty())
        // Branch order matters: a null or empty id always goes to the QR request, a non-empty id
        // found locally starts login, and a non-empty id not found goes back to start; for
        // example, id "" leads to sendQrData, while an added id "123" leads to startLogin.
        when {
            accountIsNotEmpty.not() -> {
                sendQrData()
            }

            findAccountInDb -> {
                startLogin()
            }

            else -> {
                _backToStart.value = Unit
            }
        }
    }

    fun savePersonalInformation() {
        val personalInformation = getPersonalInformationUseCase.execute()
        val fio = qrDataSource.qrData?.fio ?: ""

        // The name is written only when the stored record has id 0 and the QR data carries a
        // non-empty fio, so a record with any other id is left unchanged.
        if (personalInformation.id == 0 && fio.isNotEmpty()) {
            personalInformation.name = fio
            editPersonalInformationUseCase.execute(personalInformation)
        }
    }

    private fun sendQrData() {
        // A failed token request puts its message into error; on success the request runs in
        // viewModelScope under the exception handler.
        authentication.getToken(
            onSuccess = { token ->
                viewModelScope.launch(coroutineExceptionHandler) {
                    sendQrCodeUseCase.execute(
                        token = token,
                        dataQr = qrDataSource.qrDataString,
                        onSuccess = { data ->
                            if (data.dataQr != null) {
                                val qrData = data.dataQr.mapToQrData()
                                AnalyticUtils.sendPayRequisitesEventAction(
                                    PayRequisitesAnalyticsAction(
                                        action = "Сканирование QR",
                                        userType = pref.userType!!,
                                        userId = pref.userId!!,
                                        additionalData = "${qrData.name} / ${qrData.inn}",
                                        result = "Удачное сканирование"
                                    )
                                )
                                processingQrData(data)
                            }
                        },
                        onError = {
                            _error.value = it
                        }
                    )
                }
            },
            onFailure = {
                _error.value = it.message
            }
        )
    }

    private fun processingQrData(qrDataResponse: QrDataResponse) {
        // Only a response whose typeAction equals TypesAuth.LOGIN.value goes on toward login; any
        // other type sends the user back to start.
        if (qrDataResponse.typeAction == TypesAuth.LOGIN.value) {
            // The new id is stored both in the field and in preferences, so checkConsentAccount
            // and a later checkAuthorization both see it.
            if (qrDataResponse.accountId != accountId) {
                accountId = qrDataResponse.accountId
                pref.inputAccountId = qrDataResponse.accountId
            }
            checkConsentAccount()
        } else {
            _backToStart.value = Unit
        }
    }

    private fun startLogin() {
        // On success the stored input id is reset to an empty string, so the next
        // checkAuthorization takes the QR branch; failure text goes to loginError, not error.
        viewModelScope.launch(coroutineExceptionHandler) {
            addAccountUseCase.execute(
                accountId = accountId.orEmpty(),
                onSuccess = {
                    pref.inputAccountId = ""
                    AnalyticUtils.sendLoginFullLkTransition(
                        "Выбор режима входа в ЛК",
                        "Вход после оплаты по реквизитам",
                        pref,
                        ""
                    )
                    _login.value = Unit
                },
                onFailure = { errorText ->
                    _loginError.value = errorText
                }
            )
        }
    }

    private fun checkConsentAccount() {
        // Unlike the lookup in checkAuthorization, this one uses the id that the QR response may
        // have replaced.
        val findAccountInDb = getAccountAddedUseCase.execute(accountId.orEmpty())
        if (findAccountInDb) {
            startLogin()
        } else {
            _backToStart.value = Unit
        }
    }
}
