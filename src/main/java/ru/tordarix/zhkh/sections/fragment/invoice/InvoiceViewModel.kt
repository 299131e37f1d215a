/*
 * Turns use-case results for one account into observable states for the invoice screen. getInvoice
 * loads the current invoice, remembers its period and, on success, fills the type and period
 * pickers. getInvoiceWithFilter then shows a chosen invoice by pushing states in a fixed order
 * (whole invoice, buttons, incoming balance, penalties) through the single invoiceState stream.
 * The pay-button choice compares against the remembered period, so getInvoice should run before
 * filtered loads. getAccount also decides whether month period selection is enabled.
 */
package ru.tordarix.zhkh.sections.fragment.invoice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.domain.models.Invoice
import ru.tordarix.zhkh.domain.usecase.account.GetAccountUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetCurrentInvoicePeriodUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetCurrentInvoiceTypeUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetInvoicePeriodUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetInvoiceTypesUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetInvoiceUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetInvoiceWithFilter
import ru.tordarix.zhkh.domain.usecase.invoice.GetPrintedDocSettingsUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.SetInvoiceUtilsPayUseCase
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate
import ru.tordarix.zhkh.logic.ResourceUtils

/**
 * Класс обработки логики данных и представления квитанции.
 */
class InvoiceViewModel(
    private val getInvoiceUseCase: GetInvoiceUseCase,
    private val getInvoiceTypesUseCase: GetInvoiceTypesUseCase,
    private val getAccountUseCase: GetAccountUseCase,
    private val getInvoicePeriodUseCase: GetInvoicePeriodUseCase,
    private val getInvoiceWithFilter: GetInvoiceWithFilter,
    private val getCurrentInvoicePeriodUseCase: GetCurrentInvoicePeriodUseCase,
    private val getCurrentInvoiceTypeUseCase: GetCurrentInvoiceTypeUseCase,
    private val setInvoiceUtilsUseCase: SetInvoiceUtilsPayUseCase,
    private val getPrintedDocSettingsUseCase: GetPrintedDocSettingsUseCase
) : ViewModel() {

    /**
     * Timestamp in milliseconds of the invoice found by getInvoice, or 0 when it had no date.
     * setInvoiceButtons compares filtered invoices against it.
     */
    private var currentPeriod: Long = 0

    /**
     * Starts at DefaultState, so observers have a value before any load.
     */
    private val resultInvoiceState = MutableLiveData<InvoiceState>(InvoiceState.DefaultState)
    var invoiceState: LiveData<InvoiceState> = resultInvoiceState

    private val resultInvoiceTypeSelector = MutableLiveData<InvoiceTypeSelectorState>()
    var invoiceTypeSelector: LiveData<InvoiceTypeSelectorState> = resultInvoiceTypeSelector

    private val resultInvoicePeriodSelector = MutableLiveData<List<String>>()
    var invoicePeriodSelector: LiveData<List<String>> = resultInvoicePeriodSelector

    private val resultAccountState = MutableLiveData<AccountState>()
    var accountState: LiveData<AccountState> = resultAccountState

    private val resultPrintedDoc = MutableLiveData<Boolean>()
    var printedDoc: LiveData<Boolean> = resultPrintedDoc

    private val _enabledMonthPeriod = MutableLiveData<Boolean>()
    var enabledMonthPeriod: LiveData<Boolean> = _enabledMonthPeriod

    /**
     * Only the success path refreshes the pickers; on a null invoice they keep their earlier
     * values.
     */
    fun getInvoice(accountId: String) {
        val invoice = getInvoiceUseCase.execute(accountId)

        if (invoice != null) {
            currentPeriod = if(invoice.date == null) 0 else invoice.date!!.timeInMillis
            resultInvoiceState.value = InvoiceState.InvoiceSucceed
            loadInvoiceTypeSelector()
            loadInvoicePeriodSelector()
        } else
            resultInvoiceState.value = InvoiceState.InvoiceEmpty
    }

    /**
     * A null result becomes InvoiceEmptyOnChange, separate from the InvoiceEmpty state used by
     * getInvoice.
     */
    fun getInvoiceWithFilter(filterParams: Map<String, Any>){
        checkInvoice(getInvoiceWithFilter.execute(filterParams))
    }

    fun getAccount(accountId: String){
        val account = getAccountUseCase.execute(accountId)

        if(account != null){
            resultAccountState.value = AccountState.AccountIsSucceed(account)
            // Only a found account updates enabledMonthPeriod; otherwise it keeps its earlier
            // value.
            setLimitationApp(account)
        }

        else
            resultAccountState.value = AccountState.AccountIsEmpty
    }

    fun getCurrentTypePosition() = getCurrentInvoiceTypeUseCase.execute()
    fun getCurrentPeriodPosition() = getCurrentInvoicePeriodUseCase.execute()

    fun getPrintedDocSettings(accountId: String){
        resultPrintedDoc.value = getPrintedDocSettingsUseCase.execute(accountId)
    }

    fun setInvoiceUtils(mode: Int){
        setInvoiceUtilsUseCase.execute(mode)
    }

    private fun loadInvoiceTypeSelector(){
        val list = getInvoiceTypesUseCase.execute()

        // Zero or one type takes this branch. It needs at least one type, since first() throws on
        // an empty list.
        if(list.size < 2)
            resultInvoiceTypeSelector.value = InvoiceTypeSelectorState.InvoiceOneSelector(list.first())
        else
            resultInvoiceTypeSelector.value = InvoiceTypeSelectorState.InvoiceIsTypesSelector(list)
    }

    private fun loadInvoicePeriodSelector(){
        val list = getInvoicePeriodUseCase.execute()
        resultInvoicePeriodSelector.value = mapToMonthAndYear(list)
    }


    /**
     * Проверка и интерпритация квитанции
     * @param invoice - объект квитанции
     * */
    private fun checkInvoice(invoice: Invoice?) {
        if(invoice!= null) {
            // Each later call overwrites invoiceState. Active observers receive every value in
            // this order, but an inactive observer sees only the last one, the penalties state.
            resultInvoiceState.value = InvoiceState.InvoiceChanged(invoice)
            setInvoiceButtons(invoice)
            setIncomingSum(invoice.startAmount)
            setPenalties(invoice.penalties?.sum)
        } else
            resultInvoiceState.value = InvoiceState.InvoiceEmptyOnChange
    }

    /**
     * Установка кнопки оплатить или произведена оплата на таблице квитанции.
     * @param invoice - объект квитанции
     * */
    private fun setInvoiceButtons(invoice: Invoice) {
        // The reset means an invoice that matches neither case leaves DefaultState rather than the
        // previous invoice's button.
        resultInvoiceState.value = InvoiceState.DefaultState
        // When the timestamp equals currentPeriod, the invoice gets the pay button even if isPayed
        // is true. An older paid invoice gets the about-payment button instead.
        if (invoice.date != null && currentPeriod == invoice.date!!.timeInMillis)
            resultInvoiceState.value = InvoiceState.SetPayButton
        else if (invoice.isPayed)
            resultInvoiceState.value = InvoiceState.SetAboutPayButton

    }

    /**
     * Логика установки входящего сальдо
     * @param incomingSum - суммаы
     * */
    private fun setIncomingSum(incomingSum: Sum?) {

        val incomingSumString = incomingSum?.stringValue(2, 2)
        val incomingSumTtl = incomingSum?.doubleValue()

        // Needs a non-null startAmount; a null makes incomingSumTtl null, and !! then throws.
        if (incomingSumTtl!! < 0)
            // A negative balance is shown as an overpayment. For a sum of -150.5, the minus is
            // stripped from the formatted text, so the amount appears positive.
            resultInvoiceState.value = InvoiceState.SetOverPaymentBalance(incomingSumString.toString().replace("-",""))

        else if (incomingSumTtl == 0.0)
            resultInvoiceState.value = InvoiceState.EmptyIncomingBalance
        else
            resultInvoiceState.value = InvoiceState.SetIncomingBalance(incomingSumString.toString())
    }

    /**
     * Установка пени
     * @param penaltiesSum - сумма пени
     * */
    private fun setPenalties(penaltiesSum: Sum?) {
        // A null Sum or null penalties counts as 0.0 and gives EmptyPenalties. Any non-zero value,
        // negative included, is shown.
        if ((penaltiesSum?.doubleValue() ?: 0.0) != 0.0){
            val sum = penaltiesSum?.stringValue(2,2)
            resultInvoiceState.value = InvoiceState.SetPenalties(sum.toString())
        } else
            resultInvoiceState.value = InvoiceState.EmptyPenalties
    }

    private fun setLimitationApp(account: Account){
        // Month selection is enabled for every limitation value except ResourceUtils.LIMITED.
        _enabledMonthPeriod.value = (account.limitationApp != ResourceUtils.LIMITED)
    }

    /**
     * Мапинг периодов в список строк
     * @param periodList - список дат
     * */
    private fun mapToMonthAndYear(periodList: List<Date>): List<String>{
        // Builds one label per date in input order, so label indexes match the use case's period
        // list.
        val formatter = MethodsForWorkWithDate()
        val resultList = mutableListOf<String>()

        for(item in periodList){
            val year = item.year
            var month = formatter.getCorrectMonthCalculation(item)
            if (month.isNotEmpty())
                // Upper-cases only the first character and leaves the rest of the month name
                // unchanged.
                month = StringBuilder().append(month[0].toString().uppercase()).append(month.substring(1)).toString() ;
            // The label is the month name, a space and the year; an empty month name leaves a
            // leading space.
            val result = String.format("%s %s", month, year)
            resultList.add(result)
        }
        return resultList
    }

}
