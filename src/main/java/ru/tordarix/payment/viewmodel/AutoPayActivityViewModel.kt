/*
 * Backs an auto-payment form that can create, edit or show an auto-payment, publishing form
 * contents, labels, card icon, errors and results through LiveData. The caller stores the start
 * mode and account id with setData, publishes the mode with setMode, and then fills the form
 * either from a card (setCreateMode) or from a stored auto-payment (setEditMode).
 * checkChangeAutoPay compares the entered values with the stored auto-payment. setAutoPay gets a
 * token, builds request parameters from the card's billing data in create mode and from the stored
 * auto-payment otherwise, and reports the outcome to actionMessage or error. setData has to run
 * before setCreateMode and setAutoPay, because both read the stored mode and account id.
 */
package ru.tordarix.payment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.Calendar
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.tordarix.payment.domain.models.AutoPay
import ru.tordarix.payment.domain.models.AutoPaymentGetData
import ru.tordarix.payment.domain.models.AutoPaymentSetData
import ru.tordarix.payment.domain.models.AutoPaymentSetParams
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.models.CardBillingData
import ru.tordarix.payment.domain.models.PaymentReceiver
import ru.tordarix.payment.domain.models.defaultAutoPayName
import ru.tordarix.payment.domain.models.invoiceName
import ru.tordarix.payment.domain.models.getLastNumberCard
import ru.tordarix.payment.domain.usecase.autopay.GetCardTypeIdResourceUseCase
import ru.tordarix.payment.domain.usecase.autopay.SetAutoPaymentUseCase
import ru.tordarix.payment.domain.usecase.contractor.GetPaymentReceiverUseCase
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.domain.usecase.account.GetAccountUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.GetPersonalInformationUseCase
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.Authentication

class AutoPayActivityViewModel(
    private val getPaymentReceiver: GetPaymentReceiverUseCase,
    private val setAutoPaymentUseCase: SetAutoPaymentUseCase,
    private val methodsForWorkWithDate: MethodsForWorkWithDate,
    private val authentication: Authentication,
    private val pref: PreferencesUtils,
    private val getCardTypeIdResource: GetCardTypeIdResourceUseCase,
    private val getPersonalInformationUseCase: GetPersonalInformationUseCase,
    private val getAccountUseCase: GetAccountUseCase
) : ViewModel() {

    /**
     * Values accepted for startMode; setMode republishes only these four.
     */
    companion object {
        const val UNKNOWN_MODE = 0
        const val CREATE_MODE = 1
        const val EDIT_MODE = 2
        const val SHOW_MODE = 3
    }

    /**
     * Picks which entry of the card's billing data is used in create mode; set only by setData.
     */
    private var paymentAccountId = 0
    /**
     * Controls the source of request parameters in mapToSetParams, the "Без лимита" case in
     * getAmount and the analytics label from getMode.
     */
    private var startMode: Int = 0
    private var card: Card? = null
    private var autoPay: AutoPay? = null

    private val _mode: MutableLiveData<Int> = MutableLiveData()
    var mode: LiveData<Int> = _mode

    private val _setFields: MutableLiveData<AutoPaymentGetData> = MutableLiveData()
    var setFields: LiveData<AutoPaymentGetData> = _setFields

    private val _typeAmount: MutableLiveData<String> = MutableLiveData()
    var typeAmount: LiveData<String> = _typeAmount

    private val _cardType: MutableLiveData<Int> = MutableLiveData()
    var cardType: LiveData<Int> = _cardType

    private val _error: MutableLiveData<String> = MutableLiveData()
    val error: LiveData<String> = _error

    private val _actionMessage: MutableLiveData<String> = MutableLiveData()
    val actionMessage: LiveData<String> = _actionMessage

    private val _checkAutoPay: MutableLiveData<Boolean> = MutableLiveData()
    val checkAutoPay: LiveData<Boolean> = _checkAutoPay

    /**
     * Order matters: index 0 is the invoice mode and index 1 the fixed mode, matching
     * getTypePosition. The texts must equal the literals compared in changeAmount, getFixed and
     * mapToSetParams.
     */
    private var typeList = listOf("по выставленному счету", "фиксированная сумма")

    /**
     * Any exception thrown inside the coroutine launched by setAutoPay ends up in error; a
     * throwable without a message posts null.
     */
    private val coroutineExceptionHandler = object : CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            _error.value = exception.message
        }
    }

    /**
     * Only stores the values; nothing is published until setMode or a fill method runs.
     */
    fun setData(isStartMode: Int, paymentAccountId: Int) {
        this.startMode = isStartMode

        this.paymentAccountId = paymentAccountId
    }

    /**
     * An int outside 0..3 matches no branch, so mode keeps its previous value.
     */
    fun setMode() {
        when (startMode) {
            UNKNOWN_MODE -> {
                _mode.value = UNKNOWN_MODE

            }
            CREATE_MODE -> {
                _mode.value = CREATE_MODE
            }
            EDIT_MODE -> {
                _mode.value = EDIT_MODE
            }
            SHOW_MODE -> {
                _mode.value = SHOW_MODE
            }
        }
    }

    /**
     * A null card leaves the form untouched. The billing entry, receiver and invoice name all come
     * from the entry that matches paymentAccountId from setData.
     */
    fun setCreateMode(card: Card?) {
        this.card = card

        this.card?.let {
            val cardBillingData = getCardBillingData()

            val paymentReceiver = getPaymentReceiver(cardBillingData?.paymentAccountId.toString())

            val invoiceName = cardBillingData?.paymentPurpose

            val autoPayDefaultTitle = invoiceName?.defaultAutoPayName

            val account = getAccountUseCase.execute(accountId = pref.getCurrentAccountId())

            // Gives "Автоплатеж по <title>" with the account number on a second line after "л/с №
            // ".
            val autoPayDefaultName = String.format("Автоплатеж по %s \nл/с № %s", autoPayDefaultTitle, account?.stringIntNumber)

            val receiptRequisites = getReceiptRequisites(paymentReceiver, invoiceName)

            val autoPayCard = it.cardView?.getLastNumberCard()

            // DAY_OF_MONTH is 1-based, so subtracting 1 gives a zero-based list position; on the
            // 15th the preselected position is 14. Position 0 preselects the invoice mode.
            _setFields.value = AutoPaymentGetData(
                autoPayDefaultName,
                paymentReceiver?.name.toString(),
                receiptRequisites,
                mapDaysList(),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH) - 1,
                typeList,
                0,
                getPersonalInformationUseCase.execute().email,
                autoPayCard
            )

            setCardType(it.cardType ?: "")

            // A new auto-payment starts in the invoice mode, so the amount label becomes "Лимит
            // платежа".
            changeAmount(typeList[0])
        }
    }

    /**
     * A null autoPay leaves the form untouched; a null paymentDay makes the !! below throw
     * NullPointerException.
     */
    fun setEditMode(autoPay: AutoPay?) {
        this.autoPay = autoPay

        this.autoPay?.let {
            val paymentReceiver = getPaymentReceiver(it.paymentAccountId.toString())

            _setFields.value = AutoPaymentGetData(
                it.autoPaymentName ?: "",
                paymentReceiver?.name.toString(),
                getReceiptRequisites(paymentReceiver, it.paymentPurpose),
                mapDaysList(),
                it.paymentDay!! - 1,
                typeList,
                getTypePosition(),
                it.email ?: "",
                it.cardView?.getLastNumberCard() ?: "не определена",
                    getAmount()
            )

            // The label follows the stored mode; useFixedPayment "Y" gives index 1 and the label
            // "Сумма платежа".
            changeAmount(typeList[getTypePosition()])

            setCardType(it.cardType ?: "")

        }
    }

    /**
     * Any text other than the two typeList entries leaves the label unchanged.
     */
    fun changeAmount(typePayment: String) {
        when {
            typePayment == "фиксированная сумма" -> {
                _typeAmount.value = "Сумма платежа"
            }
            typePayment == "по выставленному счету" -> {
                _typeAmount.value = "Лимит платежа"
            }
        }
    }

    /**
     * The coroutine is launched only after the token arrives, and the token failure goes straight
     * to error. Inside onSuccess of execute, it is the server message, not the token. In create
     * mode, success logs "Успешное создание".
     */
    fun setAutoPay(autoPaySetData: AutoPaymentSetData) {
        authentication.getToken(
            onSuccess = {
                viewModelScope.launch(coroutineExceptionHandler) {
                    val params = mapToSetParams(it, autoPaySetData)
                    setAutoPaymentUseCase.execute(
                        setParams = params,
                        onSuccess = {
                            _actionMessage.value = it
                            AnalyticUtils.sendAutoPayEvent("Успешное ${getMode()}", "")
                        },
                        onError = {
                            _error.value = it
                            AnalyticUtils.sendAutoPayEvent("Ошибка ${getMode()}", "")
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
     * Posts true when any entered value differs from the stored auto-payment. The amount has its
     * comma turned into a dot, so "1500,50" becomes 1500.5, and unparsable text counts as 0.0.
     * Despite their names, the *Change values below hold equality, not difference.
     */
    fun checkChangeAutoPay(autoPaySetData: AutoPaymentSetData) {
        val mPayment = getFixed(autoPaySetData.modePayment)

        val sumChange = (autoPaySetData.amount.replace(",", ".").toDoubleOrNull()
            ?: 0.0) == autoPay?.fixedPaymentSum.let {
            it

        }

        val limitChange = (autoPaySetData.amount.replace(",", ".").toDoubleOrNull()
            ?: 0.0) == autoPay?.paymentLimit.let {
            it

        }

        val mixedChange = mPayment == autoPay?.useFixedPayment.let {
            it

        }

        // Null when autoPay or its paymentDay is null, which the check below treats as not equal.
        val dateChange = autoPay?.paymentDay?.let { autoPaySetData.day == it }

        val nameChange = (autoPaySetData.name == autoPay?.autoPaymentName.let {
            it
        })

        val emailChange = (autoPaySetData.email == autoPay?.email.let {
            it
        })

        // True only when mode, day and name all match the stored values.
        val ch = mixedChange && dateChange == true && nameChange
        var que = false
        // Only the amount field of the chosen mode is compared: fixedPaymentSum for "Y",
        // paymentLimit for "N".
        val c = if (mPayment == "Y") !sumChange else if (mPayment == "N") !limitChange else true

        que = c

        // Example: same mode, day, name and email but a new limit gives que true, so true is
        // posted.
        _checkAutoPay.value = !emailChange || que || !ch

    }

    /**
     * An id of 0 leaves cardType with its previous value.
     */
    private fun setCardType(cardType: String) {
        val cardTypeId = getCardTypeIdResource.execute(cardType)
        if (cardTypeId != 0) {
            _cardType.value = cardTypeId
        }
    }

    /**
     * With no stored autoPay, as in create mode, the result is 0.
     */
    private fun getTypePosition(): Int {
        return if (autoPay?.useFixedPayment == "Y") {
            1 // фиксированная сумма платежа
        } else {
            0 // по лимиту
        }
    }

    /**
     * Produces "<invoiceName>, р/с: <requisites>".
     */
    private fun getReceiptRequisites(paymentReceiver: PaymentReceiver?, paymentPurpose: String?): String {
        return String.format("%s, р/с: %s", paymentPurpose?.invoiceName, paymentReceiver?.requisites)
    }

    private fun getPaymentReceiver(paymentAccountId: String): PaymentReceiver? {
        return getPaymentReceiver.execute(paymentAccountId)
    }

    /**
     * Invoice mode: in show mode a limit of 0.0 returns "Без лимита"; otherwise a zero or null
     * limit returns an empty string. Fixed mode formats fixedPaymentSum, or 0.0 when it is null.
     */
    private fun getAmount(): String {
        val amount = when (getTypePosition()) {
            0 -> {
                if (startMode == SHOW_MODE && autoPay?.paymentLimit == 0.0) {
                    return "Без лимита"
                }
                val limit = autoPay?.paymentLimit ?: 0.0
                // an empty limit is shown as an empty field
                if (limit == 0.0) {
                    return ""
                }
                limit
            }
            1 ->
                autoPay?.fixedPaymentSum ?: 0.0
            else ->
                0.0
        }

        return mapToPaymentSum(amount)
    }


    /**
     * Null when no card is set or no billing entry has the account id given to setData.
     */
    private fun getCardBillingData(): CardBillingData? {
        return card?.cardBillingData?.find { it.paymentAccountId == paymentAccountId }
    }

    /**
     * sum and limit start from the stored autoPay, so in create mode both are "null" strings. Only
     * the field for the chosen mode is replaced, e.g. "250,00" becomes "250.00". Name, day, email
     * and the Y/N flag always come from the form.
     */
    private fun mapToSetParams(token: String, autoPaySetData: AutoPaymentSetData): AutoPaymentSetParams {
        var sum = autoPay?.fixedPaymentSum.toString()
        var limit = autoPay?.paymentLimit.toString()

        when (autoPaySetData.modePayment) {
            "фиксированная сумма" -> sum = autoPaySetData.amount.replace(",", ".")
            "по выставленному счету" -> limit = autoPaySetData.amount.replace(",", ".")
        }

        // Create mode takes card and account fields from the card's billing data; every other mode
        // takes them from the stored autoPay.
        if (startMode == CREATE_MODE) {
            val cardBillingData = getCardBillingData()
            val cardId = card?.cardId ?: 0
            val paymentSystemAlias = cardBillingData?.paymentSystemAlias.toString()
            val autoPaymentName = autoPaySetData.name
            val paymentAccountId = cardBillingData?.paymentAccountId.toString()
            val paymentMethod = cardBillingData?.paymentMethod.toString()
            val paymentDay = autoPaySetData.day
            val paymentPurpose = cardBillingData?.paymentPurpose.toString()
            val useFixedPayment = getFixed(autoPaySetData.modePayment)
            val email = autoPaySetData.email

            return AutoPaymentSetParams(
                cardId,
                paymentSystemAlias,
                autoPaymentName,
                paymentAccountId,
                paymentMethod,
                paymentDay,
                paymentPurpose,
                useFixedPayment,
                sum,
                limit,
                token,
                email
            )
        } else {
            val cardId = autoPay?.cardId ?: 0
            val paymentSystemAlias = autoPay?.paymentSystemAlias.toString()
            val autoPaymentName = autoPaySetData.name
            val paymentAccountId = autoPay?.paymentAccountId.toString()
            val paymentMethod = autoPay?.paymentMethod.toString()
            val paymentDay = autoPaySetData.day
            val paymentPurpose = autoPay?.paymentPurpose.toString()
            val useFixedPayment = getFixed(autoPaySetData.modePayment)
            val email = autoPaySetData.email

            return AutoPaymentSetParams(
                cardId,
                paymentSystemAlias,
                autoPaymentName,
                paymentAccountId,
                paymentMethod,
                paymentDay,
                paymentPurpose,
                useFixedPayment,
                sum,
                limit,
                token,
                email
            )
        }
    }

    /**
     * Any text other than the fixed-amount entry maps to "N".
     */
    private fun getFixed(modePay: String): String {
        return if (modePay == "фиксированная сумма") "Y" else "N"
    }

    /**
     * Supplies the action word for the analytics events in setAutoPay; an unknown mode gives an
     * empty string.
     */
    private fun getMode(): String {
        return when (startMode) {
            EDIT_MODE -> {
                "редактирование"
            }
            CREATE_MODE -> {
                "создание"
            }
            SHOW_MODE -> {
                "просмотр"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Each value from getDays is formatted as an int, e.g. 5 becomes "5 числа каждого месяца".
     */
    private fun mapDaysList(): List<String> {
        val days = methodsForWorkWithDate.getDays()

        return days.map { String.format("%s числа каждого месяца", it.toInt()) }
    }

    /**
     * The text from Sum gets its dots turned into commas, the form that mapToSetParams and
     * checkChangeAutoPay turn back into dots.
     */
    private fun mapToPaymentSum(sum: Double): String {
        return Sum(sum).stringValue(2, 2).replace(".", ",")
    }
}

private const val NULL_AMOUNT_SUM = 0.0
private const val NOT_LIMIT_TEXT = "Без лимита"
/**
 * Same texts as the two typeList entries and the literals compared in changeAmount, getFixed and
 * mapToSetParams.
 */
const val ACCORDING_INVOICE = "по выставленному счету"
const val FIXED_AMOUNT = "фиксированная сумма"
/**
 * Same positions that getTypePosition returns: 1 for a fixed amount, 0 for the invoice mode.
 */
private const val FIXED_AMOUNT_INDEX = 1
private const val ACCORDING_INVOICE_INDEX = 0
