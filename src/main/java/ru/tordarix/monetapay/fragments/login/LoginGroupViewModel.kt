/*
 * Turns the login screen's actions into LiveData events that the screen observes: a QR scan, a
 * skip choice, and the two manual login options. A scanned QR string goes through a path of calls:
 * a token is fetched, a coroutine sends the string through the use case, and the answer is routed
 * by its action type to one QrActionState. Along the way the response's QR data may be stored in
 * QrDataSource and analytics events are sent. Each action type can lead to a StrangeLK state when
 * the saved user type is not an authorized user.
 */
package ru.tordarix.monetapay.fragments.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import ru.tordarix.monetapay.data.Client
import ru.tordarix.payment.domain.models.QrDataResponse
import ru.tordarix.payment.domain.models.mapToQrData
import ru.tordarix.payment.domain.usecase.qr.SendQrCodeUseCase
import ru.tordarix.payment.fragments.recipient_pay.ScanQrState
import ru.tordarix.payment.utils.getOptions
import ru.tordarix.payment.utils.QrDataSource
import ru.tordarix.zhkh.domain.usecase.account.GetAllAccountsUseCase
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction
import ru.tordarix.zhkh.service.Authentication

class LoginGroupViewModel(
    private val sendQrCodeUseCase: SendQrCodeUseCase,
    private val authentication: Authentication,
    private val preferencesUtils: PreferencesUtils,
    private val getAllAccountsUseCase: GetAllAccountsUseCase,
) : ViewModel() {

    /**
     * Holds Start, with the scanner options, when a scan begins, and Cancel when the scan returns
     * no contents or sending it throws at once.
     */
    private val _scanQrState = MutableLiveData<ScanQrState>()
    val scanQrState: LiveData<ScanQrState> = _scanQrState

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * These Unit signals carry no data; each assignment notifies observers again, even though the
     * value is always the same.
     */
    private val _accessCodeAuthorization = MutableLiveData<Unit>()
    val accessCodeAuthorization: LiveData<Unit> = _accessCodeAuthorization

    private val _accessPersonalAccAuthorization = MutableLiveData<Unit>()
    val accessPersonalAccAuthorization: LiveData<Unit> = _accessPersonalAccAuthorization

    private val _qrActionState = MutableLiveData<QrActionState>()
    val qrActionState: LiveData<QrActionState> = _qrActionState

    /**
     * Only one of this signal and startFullLk is set per skip click, chosen by whether any
     * accounts exist.
     */
    private val _startStrangleLk = MutableLiveData<Unit>()
    val startStrangleLk: LiveData<Unit> = _startStrangleLk

    private val _startFullLk = MutableLiveData<Unit>()
    val startFullLk: LiveData<Unit> = _startFullLk

    /**
     * Scan options come from the getOptions extension, and any QR data left in QrDataSource from
     * an earlier scan is cleared before the new one.
     */
    fun onQrButtonClick() {
        val options = ScanOptions().getOptions()
        _scanQrState.value = ScanQrState.Start(options)
        clearQrDataSource()
    }

    fun onSkipButtonClick() {
        // For example, zero saved accounts posts startStrangleLk, and one or more posts
        // startFullLk.
        val isNotEmptyAccountsList = getAllAccountsUseCase.execute().isNotEmpty()

        if (isNotEmptyAccountsList) {
            _startFullLk.value = Unit
        } else {
            _startStrangleLk.value = Unit
        }
    }

    fun authWithAccessCode() {
        _accessCodeAuthorization.value = Unit
    }

    fun authWithPersonalAccount() {
        _accessPersonalAccAuthorization.value = Unit
    }

    fun sendQrData(scanIntentResult: ScanIntentResult) {
        // The scanner gives null contents when the user leaves without a result, so the scan is
        // treated as cancelled and nothing is sent.
        if (scanIntentResult.contents == null) {
            _scanQrState.value = ScanQrState.Cancel("Отмена сканирования")
        } else {
            // Only exceptions thrown before the async work starts are caught here. Failures later
            // in the token call or the coroutine reach the error callbacks or the coroutine
            // handler instead.
            try {
                sendQrDataService(scanIntentResult.contents)
            } catch (e: Exception) {
                _scanQrState.value = ScanQrState.Cancel("Ошибка при сканировании")
            }
        }
    }

    fun clearQrDataSource() {
        QrDataSource.clearDataSource()
    }

    /**
     * Catches exceptions that escape the launched coroutine and posts their message to error. A
     * null message is posted as it is.
     */
    private val coroutineExceptionHandler : CoroutineExceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _error.value = exception.message
        }
    }

    private fun sendQrDataService(dataQr: String) {
        // The token must be obtained before the coroutine starts, because the request needs it. A
        // token failure posts its message to error and never sends the QR string.
        authentication.getToken({ token ->
            viewModelScope.launch(coroutineExceptionHandler) {
                sendQrCodeUseCase.execute(token = token, dataQr = dataQr, {

                    // A response without dataQr changes no state and sends no analytics.
                    if (it.dataQr != null) {
                        val dataQr = it.dataQr!!.mapToQrData()
                        // The routing state is set before the successful-scan analytics event is
                        // sent.
                        processingQrData(it)

                        AnalyticUtils.sendPayRequisitesEventAction(
                            PayRequisitesAnalyticsAction(
                                action = "Сканирование QR",
                                userType = preferencesUtils.userType!!,
                                userId = preferencesUtils.userId!!,
                                additionalData = "${dataQr.name} / ${dataQr.inn}",
                                result = "Удачное сканирование"
                            )
                        )
                    }
                }, {
                    _error.value = it
                }
                )

            }
        }, {
            _error.value = it.message
        })
    }

    private fun processingQrData(qrDataResponse: QrDataResponse) {
        // Matches typeAction against the TypesAuth values. A type that matches none of the four
        // branches does nothing.
        when (qrDataResponse.typeAction) {
            TypesAuth.LOGIN.value -> {

                val accountId = qrDataResponse.accountId
                // With no account id, an authorized user gets an error plus an analytics event.
                // For others, authUser has already posted StrangeLK.
                if (accountId.isNullOrEmpty()) {
                    if (authUser()) {
                        _error.value = "Не удалось авторизоваться по QR коду"

                        sendAnalyticNotFindLogin(qrDataResponse.typeAction)
                    }
                } else {
                    val dataQr = qrDataResponse.dataQr?.mapToQrData()

                    AnalyticUtils.sendPayRequisitesEventAction(
                        PayRequisitesAnalyticsAction(
                            action = "Сканирование QR",
                            userType = preferencesUtils.userType!!,
                            userId = preferencesUtils.userId!!,
                            additionalData = "${dataQr?.name} / " +
                                    "${dataQr?.inn} / ${qrDataResponse.accountId}",
                            result = "Получение кода доступа из QR"
                        )
                    )

                    // The account id is passed to Login as the access value. The NO_LICENSE branch
                    // also uses Login, but with the access code from dataQr.
                    _qrActionState.value = QrActionState.Login(accountId)
                }
            }
            TypesAuth.AUTH.value -> {
                // The easyAuth path does not call authUser, so it applies whatever the user type
                // is.
                if (qrDataResponse.easyAuth != null) {
                    val easyAuth = qrDataResponse.easyAuth
                    val clientId = easyAuth!!.clientId
                    val publicOrgId = easyAuth.organizationId
                    val organizationAddress = easyAuth.organizationAddress
                    val organizationPhone = easyAuth.organizationPhone
                    val dataQr = qrDataResponse.dataQr?.mapToQrData()

                    // All three values must be non-null. If any is missing, no state and no
                    // analytics are emitted.
                    if ((clientId != null) and (publicOrgId != null) and (dataQr != null)) {
                        val client = Client(
                            clientId!!.toString(), dataQr?.name, dataQr?.inn, organizationAddress ?: "", organizationPhone ?: "",
                            publicOrgId!!.toString()
                        )
                        _qrActionState.value = QrActionState.EasyAuth(client)

                        sendAnalyticNotFindLogin(qrDataResponse.typeAction)
                    }
                } else if (authUser()) {
                    _qrActionState.value = QrActionState.CodeAuth

                    sendAnalyticNotFindLogin(qrDataResponse.typeAction)
                }
            }
            TypesAuth.NOT_FOUND.value -> {
                if (authUser()) {
                    // The QR data is stored before NotFound is posted, because setting a LiveData
                    // value notifies active observers right away, and the data must already be in
                    // place then.
                    QrDataSource.setQrDataResponse(qrDataResponse.dataQr)
                    _qrActionState.value = QrActionState.NotFound

                    sendAnalyticNotFindLogin(qrDataResponse.typeAction)
                }
            }
            // This branch sets no StrangeLK and does no user-type check. It only acts when dataQr
            // holds an access code.
            TypesAuth.NO_LICENSE.value -> {
                val accessCode = qrDataResponse.dataQr?.accessCode
                if (accessCode != null) {
                    QrDataSource.setQrDataResponse(qrDataResponse.dataQr)
                    _qrActionState.value = QrActionState.Login(accessCode)

                    AnalyticUtils.sendPayRequisitesEventAction(
                        PayRequisitesAnalyticsAction(
                            action = "Сканирование QR",
                            userType = preferencesUtils.userType!!,
                            userId = preferencesUtils.userId!!,
                            additionalData = "${qrDataResponse.dataQr!!.name} / " +
                                    "${qrDataResponse.dataQr!!.inn} / ${qrDataResponse.accountId}",
                            result = "Код доступа из QR с ограниченной лицензией"
                        )
                    )
                }
            }
        }
    }

    // Non-authorized users are sent to the limited account instead.
    private fun authUser(): Boolean {
        // This is not a pure check: a false result also posts StrangeLK, so callers only add their
        // own state when it returns true.
        return if (preferencesUtils.userType == PreferencesUtils.AUTH_USER) {
            true
        } else {
            _qrActionState.value = QrActionState.StrangeLK
            false
        }
    }

    /**
     * The raw typeAction string is sent as the additional data, so the event shows which branch
     * produced it.
     */
    private fun sendAnalyticNotFindLogin(type: String) {
        AnalyticUtils.sendPayRequisitesEventAction(
            PayRequisitesAnalyticsAction(
                action = "Сканирование QR",
                userType = preferencesUtils.userType!!,
                userId = preferencesUtils.userId!!,
                additionalData = type,
                result = "Код доступа из QR не найден"
            )
        )
    }
}
