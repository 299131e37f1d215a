/*
 * Holds the state of the pay-by-requisites form and runs the payment. setData takes the QrData
 * from qrDataSource, pre-fills the sum from its amount and starts loading payment methods in the
 * background. The selected method is an index into paySystem.paymentMethods, and its fee rules
 * decide the commission, the minimum sum and the total each time the sum or the method changes.
 * The pay button validates the sum and writes the sum and fee back to qrDataSource. It then gets a
 * token and registers the payment, which emits either showPayFragment or error. Form fields are
 * Compose state, while events for the fragment travel through LiveData.
 */
package ru.tordarix.payment.fragments.pay_requisites

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.concurrent.schedule
import java.util.Timer
import ru.tordarix.payment.domain.models.PaymentMethodsItem
import ru.tordarix.payment.domain.models.PaymentSystemsForRequisites
import ru.tordarix.payment.domain.models.PayRequisitesParams
import ru.tordarix.payment.domain.models.QrData
import ru.tordarix.payment.domain.usecase.pay_requisites.GetPaymentSystemForRequisitesUseCase
import ru.tordarix.payment.domain.usecase.pay_requisites.RegisterPayByRequisites
import ru.tordarix.payment.models.PayOptions
import ru.tordarix.payment.models.PaymentMethods
import ru.tordarix.payment.models.VariantConsent
import ru.tordarix.payment.utils.QrDataSource
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.analytic.PayRequisitesAnalyticsAction
import ru.tordarix.zhkh.logic.deleteSpace
import ru.tordarix.zhkh.logic.mapSumToDouble
import ru.tordarix.zhkh.logic.mapSumToString
import ru.tordarix.zhkh.logic.replaceDotOnComma
import ru.tordarix.zhkh.service.Authentication

private const val DEFAULT_MIN_SUM_TO_PAY = 10

class PayRequisitesFragmentViewModel(
    private val qrDataSource: QrDataSource,
    private val getPaymentSystemForRequisitesUseCase: GetPaymentSystemForRequisitesUseCase,
    private val authentication: Authentication,
    private val registerPayByRequisites: RegisterPayByRequisites,
    private val preferencesUtils: PreferencesUtils
) : ViewModel() {

    private val _purposeName = MutableStateFlow<String>("")
    val purposeName = _purposeName.asStateFlow()

    private val _paymentMethodName = MutableStateFlow<String>("")
    val paymentMethod = _paymentMethodName.asStateFlow()

    private val _paymentMethodIcon = MutableStateFlow<String>("")
    val paymentMethodIcon = _paymentMethodIcon.asStateFlow()

    /**
     * Starts at 0 and stays there when no method is marked default; setCommission,
     * onPayButtonClick and startPayment all read the method at this index.
     */
    private var paymentMethodListPosition = 0

    private val _showPaymentMethodBottomSheet =
        MutableLiveData<Pair<List<PaymentMethodsItem>, Int>>()
    val showPaymentMethodBottomSheet: LiveData<Pair<List<PaymentMethodsItem>, Int>> =
        _showPaymentMethodBottomSheet

    private val _showPayFragment = MutableLiveData<Pair<String, PayOptions>>()
    val showPayFragment: LiveData<Pair<String, PayOptions>> = _showPayFragment

    private val _errorPay = MutableLiveData<String>()
    val errorPay: LiveData<String> = _errorPay

    var sum by mutableStateOf("")
        private set
    /**
     * True means the entered sum failed the check (empty or below minSumPay), and any later edit
     * through updateSum clears it.
     */
    var sumValidation by mutableStateOf(false)
        private set
    var totalSum by mutableStateOf("0,00")
        private set
    var commission by mutableStateOf("")
        private set
    var minSumPay by mutableStateOf(10.0.mapSumToString())
        private set
    var enabledButton by mutableStateOf(true)
        private set

    private val _qrData = MutableLiveData<QrData?>()
    val qrData: LiveData<QrData?> = _qrData

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    /**
     * Stays empty until getPaymentMethods succeeds, so no method exists at the selected position
     * and onPayButtonClick returns early.
     */
    private var paySystem = PaymentSystemsForRequisites()

    fun setData() {
        // When qrDataSource has no data an empty QrData is used, so qrData is never null after
        // this call.
        _qrData.value = qrDataSource.qrData ?: QrData()
        _purposeName.value = qrData.value?.description ?: ""
        if ((_qrData.value?.amount ?: 0.0) > 0) {
            sum = _qrData.value?.amount?.mapSumToString() ?: ""
            totalSum = sum
        }
        // Payment methods arrive later, so the commission and the total are recalculated from the
        // sum once they load.
        getPaymentMethods()
    }

    fun onPayButtonClick() {
        // Nothing is paid before the payment methods have loaded.
        if (paySystem.paymentMethods.getOrNull(paymentMethodListPosition) == null) return
        // With minSumPay "10,00", a sum of "9,50" sets sumValidation to true and nothing is paid,
        // while "10,00" passes because only values strictly below the minimum fail.
        sumValidation = sum.isEmpty() || sum.mapSumToDouble() < minSumPay.mapSumToDouble()
        if (!sumValidation) {
            qrDataSource.setSumQrData(sum.mapSumToDouble(), commission.mapSumToDouble())
            // The button stays disabled until registration fails, the token request fails, or 2000
            // ms after the payment form is shown.
            enabledButton = false
            startPayment()
        } else {
            sendAnalytic("Заполнение данных для оплаты", "Ошибка при вводе суммы")
        }
    }

    fun onChoosePaymentMethod() {
        // The bottom sheet gets a copy of the list together with the current index, so it can mark
        // the method already selected.
        _showPaymentMethodBottomSheet.value = Pair(paySystem.paymentMethods.toList(),paymentMethodListPosition)
    }

    fun setPaymentMethod(paymentMethods: PaymentMethods, position: Int) {
        paymentMethodListPosition = position
        _paymentMethodName.value = paymentMethods.name ?: ""
        _paymentMethodIcon.value = paymentMethods.icon ?: ""
        // The commission and the minimum sum depend on the new method's fee rules, so both are
        // recalculated for the unchanged sum.
        updateTotalSum(sum)
    }

    fun updatePurposeName(purposeName: String) {
        _purposeName.value = purposeName
    }

    fun updateSum(sum: String) {
        // For example "1 000.50" becomes "1000,50" after deleteSpace and the dot replacement;
        // "1,0,0" has two commas, so the stored sum does not change.
        var newSum = sum.deleteSpace().replace(".", ",")
        // Accept the input only while it has at most one decimal comma
        if (newSum.count { it == ',' } <= 1) {
            this.sum = newSum
            updateTotalSum(sum)
        }

        if (sumValidation) sumValidation = false
    }

    private fun updateTotalSum(sum: String) {
        // The minimum is reset to 10 first, so a method without fee rules falls back to it,
        // because setCommission overrides it only when rules exist.
        minSumPay = 10.0.mapSumToString()
        setCommission(sum.mapSumToDouble())
        totalSum =
            if (sum.isEmpty()) "0,00" else ((sum.mapSumToDouble()) + commission.mapSumToDouble()).mapSumToString()
    }

    private fun getPaymentMethods() {
        viewModelScope.launch {
            // Both callbacks write state that the UI observes; on success the commission and total
            // are recomputed for any sum that setData pre-filled.
            getPaymentSystemForRequisitesUseCase.execute(
                onSuccess = { paymentSystem ->
                    this@PayRequisitesFragmentViewModel.paySystem = paymentSystem
                    setDefaultPaymentMethod()
                    updateTotalSum(sum)
                    sendAnalytic("Заполнение данных для оплаты", "Получение платежных методов")
                },
                onFailure = { message ->
                    _errorPay.value = message
                    sendAnalytic("Заполнение данных для оплаты","Ошибка при получении платежных методов", message)
                }
            )
        }
    }

    private fun setDefaultPaymentMethod() {
        // If no method is marked default, the name and icon stay empty; the position is the first
        // method with the same alias as the default.
        val defaultSystem = paySystem.paymentMethods.firstOrNull { it?.default == VariantConsent.Y }
        defaultSystem?.let {
            _paymentMethodName.value = it.name ?: ""
            _paymentMethodIcon.value = it.icon ?: ""
            paymentMethodListPosition = paySystem.paymentMethods.indexOfFirst { paymentMethod ->
                paymentMethod?.alias == it.alias
            }
        }
    }

    private fun setCommission(sum: Double) {
        // Rules are sorted ascending by minimum amount, and rules whose minimum is null come
        // first.
        val sortSystem = paySystem.paymentMethods.getOrNull(paymentMethodListPosition)?.feeRules?.sortedBy {
            it?.minimumAmount?.mapSumToDouble()
        }
        var fee = 0.0
        // For example, with rules at minimums 0 (fee 1.5) and 1000 (fee 1.0), a sum of 500 uses
        // 1.5 and a sum of 1000 uses 1.0.
        sortSystem?.let { list ->
            if (list.isNotEmpty()) {
                // Fee percent of the highest rule whose minimum amount does not exceed the sum
                fee =
                    list.lastOrNull { it?.minimumAmount?.toDouble() ?: 0.0 <= sum }?.fee?.mapSumToDouble()
                        ?: 0.0
                // The minimum sum is the smallest minimum among rules that allow payment, shown
                // with a comma, and it falls back to 10 when no rule allows payment.
                minSumPay =
                    list.firstOrNull { it?.allowToPay == VariantConsent.Y }?.minimumAmount?.replaceDotOnComma()
                        ?: 10.0.mapSumToString()
            }
        }
        // The fee is a percent: a sum of 500 at 1.5 gives 7.5 before formatting, and with no
        // matching rule the commission is 0.
        commission = (sum * (fee / 100)).mapSumToString()
    }

    private fun startPayment() {
        // The QrData held by qrData is changed in place with the final purpose, amount and fee;
        // qrData gets no new value.
        val qrData = _qrData.value
        qrData?.description = _purposeName.value
        qrData?.amount = sum.mapSumToDouble()
        qrData?.fee = commission.mapSumToDouble()
        sendAnalytic("Оплата", "Начало оплаты", "${qrData?.name} / ${qrData?.inn} / ${paySystem.paymentMethods[paymentMethodListPosition]?.name}")

        // A token is requested first, and only inside its success callback is the registration
        // launched in viewModelScope.
        authentication.getToken(
            onSuccess = { token ->
                viewModelScope.launch {
                    registerPayByRequisites.execute(
                        payRequisitesParams = PayRequisitesParams(
                            qrData = qrData ?: QrData(),
                            token = token,
                            paymentMethod = paySystem.paymentMethods[paymentMethodListPosition],
                            paySystemAlias = paySystem.alias
                        ),
                        onSuccess = { paymentUrl, payOptions ->
                            _showPayFragment.value = Pair(paymentUrl, payOptions)
                            sendAnalytic("Оплата", "Форма оплаты от монеты")
                            // Re-enable the pay button shortly after the payment form is shown
                            val timer = Timer()
                            timer.schedule(2000) {
                                // The Timer task runs on the Timer's own thread after 2000 ms.
                                setEnabledButton()
                            }
                        },
                        onFailure = { message ->
                            _error.value = message
                            setEnabledButton()
                            sendAnalytic("Оплата", "Ошибка при регистрации оплаты", message)
                        }
                    )
                }
            },
            onFailure = {throwable ->
                _error.value = throwable.message
                setEnabledButton()
            }

        )
    }

    /**
     * The !! operators throw if the stored user type or user id is null.
     */
    private fun sendAnalytic(action: String, result: String, additionalData: String = "") {
        AnalyticUtils.sendPayRequisitesEventAction(
            PayRequisitesAnalyticsAction(
                action = action,
                userType = preferencesUtils.getUserType()!!,
                userId = preferencesUtils.getUserId()!!,
                additionalData = additionalData,
                result = result
            )
        )
    }

    private fun setEnabledButton() {
        enabledButton = true
    }
}
