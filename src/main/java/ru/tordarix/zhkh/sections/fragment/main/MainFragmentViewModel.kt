/*
 * Backs the main screen. It builds a pager list of account cards (Flat) followed by payment
 * templates, a greeting, the latest news item, a pie chart of one account's charges, quick-access
 * section visibility and an insurance panel, and publishes each through LiveData. init calls
 * setMainItems first: it fills the list and then selects the stored account's page through
 * setAccountData, so the per-account parts are computed only once the list exists. News and
 * insurance history run in viewModelScope with one shared exception handler. All other steps run
 * synchronously and write with setValue, so callers must be on the main thread.
 */
package ru.tordarix.zhkh.sections.fragment.main

import android.content.res.Resources
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.github.mikephil.charting.data.PieEntry
import com.yandex.varioqub.config.Varioqub
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.payment.domain.usecase.contractor.GetPayHistoryFromDbUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceAccountSettingsUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetStatusInsuranceUseCase
import ru.tordarix.payment.domain.usecase.payment_templates.GetPaymentTemplatesUseCase
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.data.NewsData
import ru.tordarix.zhkh.data.SectionItem
import ru.tordarix.zhkh.data.isDisabledMode
import ru.tordarix.zhkh.data.visibleSection
import ru.tordarix.zhkh.domain.models.DisabledCard
import ru.tordarix.zhkh.domain.models.FavouriteElementsSections
import ru.tordarix.zhkh.domain.models.Flat
import ru.tordarix.zhkh.domain.models.InsuranceMainPageData
import ru.tordarix.zhkh.domain.models.Invoice
import ru.tordarix.zhkh.domain.models.MainPageListItems
import ru.tordarix.zhkh.domain.models.NewsParams
import ru.tordarix.zhkh.domain.models.PieChartData
import ru.tordarix.zhkh.domain.models.UserMainPageProfile
import ru.tordarix.zhkh.domain.usecase.account.GetAllAccountsUseCase
import ru.tordarix.zhkh.domain.usecase.account.GetDemoAccountUseCase
import ru.tordarix.zhkh.domain.usecase.account.GetSettingsSectionUseCase
import ru.tordarix.zhkh.domain.usecase.carpass.GetCarPassSettingsUseCase
import ru.tordarix.zhkh.domain.usecase.invoice.GetLastInvoicesUseCase
import ru.tordarix.zhkh.domain.usecase.news.GetNewsUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.GetPersonalInformationUseCase
import ru.tordarix.zhkh.domain.usecase.settings.GetLimitationAppUseCase
import ru.tordarix.zhkh.domain.usecase.tickets.GetTicketSettingsUseCase
import ru.tordarix.zhkh.logic.PayHistoryUpdate
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.mapSumToString
import ru.tordarix.zhkh.logic.mapToViewVisibleOrGone

class MainFragmentViewModel(
    private val getAllAccountsUseCase: GetAllAccountsUseCase,
    private val getDemoAccountUseCase: GetDemoAccountUseCase,
    private val getNewsUseCase: GetNewsUseCase,
    private val getPersonalInformationUseCase: GetPersonalInformationUseCase,
    private val getLastInvoicesUseCase: GetLastInvoicesUseCase,
    private val getTicketSettingsUseCase: GetTicketSettingsUseCase,
    private val getSettingsSectionUseCase: GetSettingsSectionUseCase,
    private val getLimitationAppUseCase: GetLimitationAppUseCase,
    private val getCarPassSettingsUseCase: GetCarPassSettingsUseCase,
    private val getPaymentTemplatesUseCase: GetPaymentTemplatesUseCase,
    private val getInsuranceAccountSettingsUseCase: GetInsuranceAccountSettingsUseCase,
    private val getStatusInsuranceUseCase: GetStatusInsuranceUseCase,
    private val getPayHistoryFromDbUseCase: GetPayHistoryFromDbUseCase,
    private val payHistoryUpdate: PayHistoryUpdate,
    private val preferencesUtils: PreferencesUtils,
    private val resources: Resources
) : ViewModel() {
    /**
     * Greeting block: the user's name (or "Гость" when it is empty), a time-of-day phrase and the
     * stored avatar.
     */
    private val _userData = MutableLiveData<UserMainPageProfile>()
    val userData: LiveData<UserMainPageProfile> = _userData
    /**
     * Pager content: all flats first, then all templates, or a single DisabledCard when both are
     * empty. Because flats come first, an index into flats is also an index into this list.
     */
    private val _mainItemsList = MutableLiveData<List<MainPageListItems>>()
    val mainItemsList: LiveData<List<MainPageListItems>> = _mainItemsList
    /**
     * Page to select, taken from the position of the stored current account in the flats list.
     */
    private val _currentItemPage = MutableLiveData<Int>()
    val currentItemPage: LiveData<Int> = _currentItemPage
    private val _chartData = MutableLiveData<PieChartData>()
    val chartData: LiveData<PieChartData> = _chartData
    /**
     * Fires instead of chartData when the account's calculated total is zero or negative.
     */
    private val _emptyChartData = MutableLiveData<Unit>()
    val emptyChartData: LiveData<Unit> = _emptyChartData
    /**
     * Emits the account id of the flat page just selected, before the licence check, so it fires
     * even when the rest of setAccountData is skipped.
     */
    private val _changeAccount = MutableLiveData<String>()
    val changeAccount: LiveData<String> = _changeAccount
    private val _elementsFavourite = MutableLiveData<FavouriteElementsSections>()
    val elementsFavourite: LiveData<FavouriteElementsSections> = _elementsFavourite
    /**
     * Holds View.GONE or 0, which is View.VISIBLE, for the insurance panel.
     */
    private val _showInsurance = MutableLiveData<Int>()
    val showInsurance: LiveData<Int> = _showInsurance
    private val _startFirstInsurance = MutableLiveData<ContractorData>()
    val startFirstInsurance: LiveData<ContractorData> = _startFirstInsurance
    private val _startInsurance = MutableLiveData<ContractorData>()
    val startInsurance: LiveData<ContractorData> = _startInsurance
    /**
     * Content of the insurance panel: Disabled, NotConnected or Connected with the texts and
     * colours built in processInsuranceStatus.
     */
    private val _fillInsuranceState = MutableLiveData<InsuranceState>()
    val fillInsuranceState: LiveData<InsuranceState> = _fillInsuranceState

    /**
     * View visibility for the contacts button, derived from the contacts section setting of the
     * selected account.
     */
    private val _hideContactsButton = MutableLiveData<Int>()
    val hideContactsButton: LiveData<Int> = _hideContactsButton

    /**
     * Cached by setLastNews so that showNewsContent can reopen the same item; it stays null until
     * the news coroutine finds at least one item.
     */
    private var news: NewsData? = null
    private val _showNewsSection = MutableLiveData<NewsData>()
    val showNewsSection: LiveData<NewsData> = _showNewsSection
    private val _hideNewsSection = MutableLiveData<Unit>()
    val hideNewsSection: LiveData<Unit> = _hideNewsSection
    private val _showNewsContent = MutableLiveData<NewsData>()
    val showNewsContent: LiveData<NewsData> = _showNewsContent
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error
    private val _template = MutableLiveData<Unit>()
    val template: LiveData<Unit> = _template

    companion object {
        /**
         * When the stored current account id equals this value, setMainItems loads accounts from
         * the demo use case instead of the full account list.
         */
        private const val DEMO_ACCOUNT_ID = "demo2"
        private const val INVOICE_MAIN = "main"
        /**
         * Progress value passed for an ended insurance, so its track is drawn full.
         */
        private const val HUNDRED = 100
    }

    /**
     * Shared by the news and insurance coroutines: a thrown exception ends that coroutine and its
     * message goes to error and to standard output.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        _error.value = exception.message
        println(exception.message)
    }

    /**
     * Kept as Compose snapshot state, but within this class it is only read by setItems,
     * setMainItems and updateItems.
     */
    private var flats by mutableStateOf<List<Flat>>(listOf())
    private var templates by mutableStateOf<List<PaymentTemplate>>(listOf())

    fun init() {
        // The account id is read before setMainItems runs and is passed to setInsurance at the
        // end. An empty id makes setInsurance fall back to the device id.
        val accountId = preferencesUtils.currentAccountId
        setMainItems()
        setUserData()
        setLastNews()
        setInsurance(accountId)
    }

    fun setUserData() {
        // The greeting is rebuilt from the current clock on every call, so calling this method
        // again refreshes both the name and the day or evening phrase.
        val userData = getPersonalInformationUseCase.execute()
        val userName = userData.name.ifEmpty { "Гость" }
        val statusTimeOfDay = getStatusTimeOfDay()
        val userAvatar = preferencesUtils.userAvatar
        _userData.value = UserMainPageProfile(userName, statusTimeOfDay, userAvatar)
    }

    fun setAccountData(tabPageIndex: Int) {
        // Until setItems has run, the list is null and is treated as empty. The method then
        // returns early, because any index fails the size check.
        val list = mainItemsList.value ?: listOf()
        val accountId = preferencesUtils.currentAccountId

        // Nothing happens without a stored current account id or when the index is past the end.
        // For example, 3 items and tab index 3 leave every LiveData untouched.
        if (accountId.isNotEmpty() && list.size > tabPageIndex) {
            when (val item = list[tabPageIndex]) {
                is Flat -> {
                    _changeAccount.value = item.accountId

                    // Прекращение дальнейшего выполнения функции если не активная подписка
                    if (MainActivity.isNotLicence) {
                        return
                    }

                    // Per-account section settings drive every decision below: chart, news,
                    // insurance, quick-access items and the contacts button.
                    val listSection = getSettingsSectionUseCase.execute(item.accountId)
                    val currentAccountId = preferencesUtils.currentAccountId
                    // The chart is drawn only when this flat is also the stored current account. A
                    // page whose account differs from preferences gets no new chart.
                    if (visibleSection(listSection, SectionItem.calculations)
                        && currentAccountId == item.accountId
                    ) {
                        setChartData(item)
                    }
                    // The news section is only hidden here, never re-shown. Showing happens in
                    // setLastNews.
                    if (!visibleSection(listSection, SectionItem.news)) {
                        _hideNewsSection.value = Unit
                    }

                    // The insurance panel is evaluated only for accounts with the payment section
                    // visible; for any other account it is hidden.
                    if (visibleSection(listSection, SectionItem.payment)) {
                        setInsurance(item.accountId)
                    } else {
                        _showInsurance.value = View.GONE
                    }
                    setFavouriteSectionItems(item.accountId, listSection)

                    _hideContactsButton.value = mapToViewVisibleOrGone(visibleSection(listSection, SectionItem.contacts))

                    AnalyticUtils.sendActionFlatCard(preferencesUtils, "Переключение")
                }
                is PaymentTemplate -> {
                    // Selecting a template page only signals the view. The account-specific state
                    // from the last flat page is left as it was.
                    _template.value = Unit
                    AnalyticUtils.sendActionTemplateCard(preferencesUtils, "Переключение")
                }
            }
        }
    }

    fun showNewsContent() {
        // Before the news coroutine has loaded an item, or when the list came back empty, the user
        // gets an error message instead.
        if (news != null) {
            _showNewsContent.value = news
            AnalyticUtils.sendActionNews(preferencesUtils, "Просмотр контента новости")
        } else
            _error.value = "Просмотр новости временно не доступен"
    }

    fun updateItems() {
        val updatedTemplates = getPaymentTemplatesUseCase.getAllTemplates()
        // The list is rebuilt only when the templates differ from the cached ones, so unchanged
        // templates do not re-emit mainItemsList. Flats are not reloaded here.
        if (updatedTemplates != templates) {
            templates = updatedTemplates
            setItems()
        }
    }

    fun closeInsurancePanel() {
        // Records the closing time in milliseconds. onNotConnected compares this against the
        // remote day count to decide when the panel returns.
        _showInsurance.value = View.GONE
        preferencesUtils.setClosedInsurancePanel(Date().time)
    }

    private fun setMainItems() {
        val accountId = preferencesUtils.currentAccountId
        // Chooses the account source from the stored id: the demo set for the demo id, every
        // stored account otherwise.
        val accountsList = when (accountId) {
            DEMO_ACCOUNT_ID -> getDemoAccountUseCase.execute()
            else -> getAllAccountsUseCase.execute()
        }

        // Each account costs two further lookups, its section settings and its latest invoices for
        // the total, so the work grows with the number of accounts.
        val flatsList = accountsList.map { account ->
            val id = account.id
            val accountSettingsList = getSettingsSectionUseCase.execute(id)

            Flat(
                name = account.name ?: account.number ?: "",
                accountId = id,
                sum = getCalculatedSum(id),
                address = account.address ?: "",
                personalNumber = account.stringIntNumber,
                isLimitedLicence = account.id == accountId && MainActivity.isNotLicence,
                visibleInvoice = visibleSection(accountSettingsList, SectionItem.invoice),
                visiblePay = visibleSection(accountSettingsList, SectionItem.payment),
                visibleCalculations = visibleSection(accountSettingsList, SectionItem.calculations),
                disabledAccess = isDisabledMode(accountSettingsList)
            )
        }
        // Both caches must be set before setItems, which reads them. The page selection after it
        // needs mainItemsList to be filled already.
        flats = flatsList
        templates = getPaymentTemplatesUseCase.getAllTemplates()

        setItems()
        // Passes the refreshed flats, so the page index is searched among accounts only.
        getCurrentMainPageIndex(accountId, flats)
    }

    private fun setItems(){
        val listForInsertion = mutableListOf<MainPageListItems>()
        // Flats go before templates; the page indexes used by setAccountData rely on this order.
        listForInsertion.addAll(flats)
        listForInsertion.addAll(templates)
        if(listForInsertion.isEmpty())
            listForInsertion.add(DisabledCard())
        else
            listForInsertion.remove(DisabledCard())
        _mainItemsList.value = listForInsertion
    }

    /**
     * Slices come from the services of invoices of type "main". Services at or below 5% of the
     * total are summed into one "Прочее" slice.
     */
    private fun setChartData(item: Flat) {
        // The total is recomputed from fresh invoices here. The centre label, however, uses
        // item.sum, which was computed when setMainItems built the card.
        val invoicesList = getLastInvoicesUseCase.execute(item.accountId)
        val listEntry = arrayListOf<PieEntry>()
        val sum = getLastInvoicesUseCase.getCalculatedSum(invoicesList)
        // A total of 0.0 or less sends emptyChartData and leaves chartData with its last value.
        if (sum <= 0.0) _emptyChartData.value = Unit
        else {
            // Example: with a total of 2000, minSum is 100. A service with 150 gets its own slice,
            // one with 80 goes into "Прочее", and one with 0 or a negative value is dropped.
            val minSum = (0.05 * sum) // 5% от начисления
            var otherSum = 0.0F
            invoicesList
                .filter { it.type == INVOICE_MAIN && it.services != null }
                .forEach {
                    it.services!!.forEach {
                        // A value that is not positive adds neither a slice nor anything to the
                        // "Прочее" sum.
                        if (it!!.calculated!!.toDouble() <= 0.0) {
                            return@forEach
                        } else if (it.calculated!!.toDouble() <= minSum) {
                            otherSum += it.calculated!!.toDouble().toFloat()
                            return@forEach
                        }
                        listEntry.add(PieEntry(it.calculated!!.toDouble().toFloat(), it.name))
                    }
                    if (otherSum > 0.0) {
                        listEntry.add(PieEntry(otherSum, "Прочее"))
                    }
                }
            _chartData.value =
                PieChartData(
                    entries = listEntry,
                    calculatedSum = item.sum.mapSumToString()
                )
        }
    }

    /**
     * Every value is either 0 (View.VISIBLE) or View.GONE. Each item starts visible and each rule
     * below can only hide it, so the order of the rules does not change the result.
     */
    private fun setFavouriteSectionItems(
        accountId: String,
        sectionItemVisible: List<SectionItem>
    ) {
        // The ticket and car pass settings may be null. A null leaves the item visible, because
        // only isActive == false hides it.
        val showTicketSection = getTicketSettingsUseCase.execute(accountId)
        val showCarPass = getCarPassSettingsUseCase.execute(accountId)
        val isAppLimited = getLimitationAppUseCase.execute()

        var isCountersVisible = 0
        var isTicketsVisible = 0
        var isCarpassVisible = 0
        // Only sections listed with visibility false are hidden. A section missing from the list
        // stays visible.
        sectionItemVisible.forEach {
            if (!it.visibility && it.section == SectionItem.counters) {
                isCountersVisible = View.GONE
            }
            if (!it.visibility && it.section == SectionItem.tickets) {
                isTicketsVisible = View.GONE
            }
            if (!it.visibility && it.section == SectionItem.carpass) {
                isCarpassVisible = View.GONE
            }
        }
        // Обращения и пропуска скрываются при ограниченном доступе к приложению
        if (isAppLimited) {
            isTicketsVisible = View.GONE
            isCarpassVisible = View.GONE
        }

        if (showTicketSection?.isActive == false && isTicketsVisible == 0)
            isTicketsVisible = View.GONE
        if (showCarPass?.isActive == false && isCarpassVisible == 0)
            isCarpassVisible = View.GONE
        // The quick-access heading is hidden only when all three items are hidden. If any one of
        // them is shown, the heading stays.
        val showElementsLabel =
            if (isCountersVisible == View.GONE && isTicketsVisible == View.GONE && isCarpassVisible == View.GONE)
                View.GONE else 0

        // The QR scan item follows a global preference, not the account's sections.
        val isHidePaymentRequisites =
            if (preferencesUtils.paymentRequisitesActive) 0 else View.GONE

        _elementsFavourite.value = FavouriteElementsSections(
            visibleCounters = isCountersVisible,
            visibleTickets = isTicketsVisible,
            visibleCarPass = isCarpassVisible,
            visibleList = showElementsLabel,
            visibleScanQr = isHidePaymentRequisites
        )
    }

    /**
     * Only the first item of the result is used. An empty result hides the section, and an
     * exception goes to the shared handler without changing either news LiveData.
     */
    private fun setLastNews() {
        viewModelScope.launch(coroutineExceptionHandler) {
            val newsList = getNewsUseCase.execute(NewsParams())
            if (newsList.isNotEmpty()) {
                news = newsList.first()
                _showNewsSection.value = newsList.first()
            } else {
                _hideNewsSection.value = Unit
            }
        }
    }

    /**
     * An empty account id falls back to the device id. That case is the "mock" user, who can also
     * be switched off by the remote flag insuranceStrangeActive (default true).
     */
    private fun setInsurance(accountId: String) {
        val accId = accountId.ifEmpty { preferencesUtils.deviceId }
        val contractorData = getInsuranceAccountSettingsUseCase.execute(accId ?: "")
        val mockUser = accId == preferencesUtils.deviceId
        val strangeActive = when (mockUser) {
            true -> Varioqub.getBoolean("insuranceStrangeActive", true)
            else -> true
        }
        val isPayAccountVisible = visibleSection(getSettingsSectionUseCase.execute(accId), SectionItem.payment)

        // Disabled wins when the contractor explicitly reports "N", when the account hides
        // payments, or when the mock user's flag is off. A null contractor record does not disable
        // the panel.
        if (contractorData?.insuranceActivity == "N" || !isPayAccountVisible || (mockUser && !strangeActive)) {
            _fillInsuranceState.value = InsuranceState.Disabled
        } else {
            viewModelScope.launch(coroutineExceptionHandler) {
                // With no stored payment history for a real account, the panel first shows
                // NotConnected. It then reloads the history and works out the real status in the
                // callback. The device-id case skips the reload and goes straight to the status
                // check.
                if (getPayHistoryFromDbUseCase.execute(accId).isEmpty() && accountId.isNotEmpty()) {
                    _fillInsuranceState.value = InsuranceState.NotConnected
                    _showInsurance.value = 0
                    payHistoryUpdate.updatePayHistory(accId) { processInsuranceStatus(accId) }
                } else {
                    processInsuranceStatus(accId)
                }
            }
        }
    }

    /**
     * Turns the insurance status of accId into panel content. Exactly one callback of
     * getStatusInsuranceUseCase is expected to run. Every branch except onNotConnected shows the
     * panel with a Connected state built from string and colour resources.
     */
    private fun processInsuranceStatus(accId: String) {
        // In the callbacks, a current period shows its track colour and daysPassed as progress. A
        // next period shows 0 for both. An ended one shows full progress (HUNDRED) and the
        // contractor's name on the button. A reminder shows the company name on the button.
        getStatusInsuranceUseCase.execute(
            accId,
            onConnectedCurrent = { dateTo, currentDaily, daysPassed ->
                val actualStatus = resources.getString(R.string.insurance_status_on)
                    val untilDateString = resources.getString(
                        R.string.insurance_connected_current,
                        dateTo,
                        currentDaily.toString()
                    )
                    val insuranceMainPageData =
                        InsuranceMainPageData(
                            actualStatus,
                            R.color.insurance_on_status_color,
                            R.color.insurance_connect_track_color,
                            daysPassed,
                            untilDateString
                        )
                    _fillInsuranceState.value = InsuranceState.Connected(insuranceMainPageData)
                    _showInsurance.value = 0
            },
            onConnectedNext = { date, nextDaily ->
                val actualStatus = resources.getString(R.string.insurance_status_on)
                val untilDateString = resources.getString(
                    R.string.insurance_connected_next,
                    date,
                    nextDaily.toString()
                )
                val insuranceMainPageData =
                    InsuranceMainPageData(
                        actualStatus,
                        R.color.insurance_on_status_color,
                        0,
                        0,
                        untilDateString
                    )
                _fillInsuranceState.value = InsuranceState.Connected(insuranceMainPageData)
                _showInsurance.value = 0
            },
            onNotConnected = {
                val almost = Varioqub.getLong("daysHidingInsurancePanel", 1L)
                val dateMilis = preferencesUtils.closedInsurancePanel
                val dateClosedInsurance = Date(dateMilis!!).toInstant().atZone(ZoneId.systemDefault()).toLocalDate()

                if (LocalDate.now() > (dateClosedInsurance.plusDays(almost))) {
                    // With NotConnected, the panel stays hidden for daysHidingInsurancePanel days
                    // (default 1) after it was closed. The comparison is strictly after. Example:
                    // closed on day D with 1 day, it is still hidden on D+1 and shown again from
                    // D+2.
                    _fillInsuranceState.value = InsuranceState.NotConnected
                    _showInsurance.value = 0
                } else {
                    _showInsurance.value = View.GONE
                }
            },
            onEnded = { date, contractorName ->
                val actualStatus = resources.getString(R.string.insurance_status_off)
                val untilDateString =
                    resources.getString(R.string.insurance_ended, date)
                val actionString =
                    resources.getString(R.string.insurance_action_button, contractorName)
                val insuranceMainPageData =
                    InsuranceMainPageData(
                        actualStatus,
                        R.color.insurance_off_status_color,
                        R.color.insurance_ended_track_color,
                        HUNDRED,
                        untilDateString,
                        0,
                        insuranceButtonText = actionString
                    )
                _fillInsuranceState.value = InsuranceState.Connected(insuranceMainPageData)
                _showInsurance.value = 0
            },
            onReminder = { currentDaily, date, companyName, daysPassed ->
                val actualStatus = resources.getString(R.string.insurance_status_on)
                val untilDateString = resources.getString(
                    R.string.insurance_remind,
                    date,
                    currentDaily.toString()
                )
                val actionString = resources.getString(R.string.insurance_action_button, companyName)
                val insuranceMainPageData =
                    InsuranceMainPageData(
                        actualStatus,
                        R.color.insurance_on_status_color,
                        R.color.insurance_remind_track_color,
                        daysPassed,
                        untilDateString,
                        0,
                        insuranceButtonText = actionString
                    )
                _fillInsuranceState.value = InsuranceState.Connected(insuranceMainPageData)
                _showInsurance.value = 0
            }
        )
    }

    /**
     * Does nothing without flats or a stored account id. Otherwise it publishes the page and then
     * fills that page's per-account state straight away through setAccountData.
     */
    private fun getCurrentMainPageIndex(accountId: String, flats: List<Flat>) {
        if (flats.isEmpty() || accountId.isEmpty()) return
        val currentFlatIndex =
            flats.indexOfFirst { it.accountId == accountId }.let { if (it == -1) 1 else it }
        _currentItemPage.value = currentFlatIndex
        setAccountData(currentFlatIndex)
    }

    private fun getCalculatedSum(accountId: String): Double {
        // Same invoice total as setChartData uses, computed once per card when the list is built.
        val invoicesList = getLastInvoicesUseCase.execute(accountId)
        return getLastInvoicesUseCase.getCalculatedSum(invoicesList)
    }

    private fun getStatusTimeOfDay(): String {
        val calendar = Calendar.getInstance()
        val timeOfDay = calendar.get(Calendar.HOUR_OF_DAY)
        // The range is inclusive of whole hours. For example, 6:00 and 18:59 give "добрый день",
        // while 19:00 and 5:59 give "добрый вечер".
        val statusOfDay = if (timeOfDay in 6..18) "добрый день" else "добрый вечер"
        return statusOfDay
    }

    /**
     * Returns true only when the contractor record exists, the remote hiding period is above 0
     * (default 0), and the insurance is active ("Y") and allowed for the device id. The panel must
     * also never have been closed (stored 0) or be past the hiding period. In every other case the
     * panel is hidden and false is returned.
     */
    private fun checkShowInsurancePanel(accountId: String): Boolean {
        val almost = Varioqub.getLong("daysHidingInsurancePanel", 0L)
        val dateClosedInsurance = Date(preferencesUtils.closedInsurancePanel!!).toInstant()
            .atZone(ZoneId.systemDefault()).toLocalDate()
        val contractorData = getInsuranceAccountSettingsUseCase.execute(accountId)
        val strangeActive =
            if (accountId == preferencesUtils.deviceId) Varioqub.getBoolean(
                "insuranceStrangeActive",
                true
            ) else true

        if (contractorData != null && almost > 0L) {
            val isAlmostDaysPassed = LocalDate.now() > dateClosedInsurance.plusDays(almost)
            // A stored close time of 0 counts as never closed, so the panel shows regardless of
            // the day count.
            val isFirstSeeing = preferencesUtils.closedInsurancePanel == 0L
            val isActiveInsurance = contractorData.insuranceActivity == "Y"

            if ((isAlmostDaysPassed || isFirstSeeing) && isActiveInsurance && strangeActive) {
                return true
            }
        }
        _showInsurance.value = View.GONE
        return false
    }

}
