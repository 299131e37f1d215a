package ru.tordarix.zhkh.sections.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.payment.activities.SettingsPayActivity
import ru.tordarix.payment.fragments.ContractorPayFragment
import ru.tordarix.payment.fragments.ContractorPayHistoryFragment
import ru.tordarix.payment.viewmodel.SettingsPayViewModel
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.Contractor
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.data.calculations.Calculation
import ru.tordarix.zhkh.data.calculations.CalculationItem
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import android.content.Intent
import android.os.Build
import android.os.Parcelable

/**
 * Экран оплаты: вкладки оплаты контрагентам и истории платежей.
 */
class ContractorsFragment : BaseFragment(), MenuProvider {

    private lateinit var settingsMenuItem: MenuItem
    private val settingPayViewModel: SettingsPayViewModel by viewModel()

    private var mDataList: MutableList<ContractorData>? = null
    private var mManagementCompany: Contractor? = null
    private var mProgressBar: ProgressBar? = null

    override fun onCreateMainView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_contractors, parent, false)
        val dataBase = DBOperations(context)
        val lastInvoices = dataBase.getLastInvoices(accountId)
        val lastCalculationList = dataBase.getLastCalculations(accountId)

        // Информация о контрагентах для разных счетов на оплату
        val invoiceIdBuilder = StringBuilder()
        lastInvoices.forEach { invoiceIdBuilder.append(it.id).append(",") }
        val tmp = invoiceIdBuilder.toString()
        // Drops the trailing comma: invoices 5 and 7 give "5,7," and then "5,7".
        val invoiceIdString = if (tmp.isNotEmpty()) tmp.substring(0, tmp.length - 1) else tmp

        // список информации о размерах платежей
        mDataList = dataBase.getContractorsCalc(mAccountId, invoiceIdString)
        mDataList!!.forEach { dataItem ->
            // название счета на оплату
            val invoiceName = lastInvoices.first { it.id == dataItem.invoiceId }.name
            dataItem.invoiceName = invoiceName

            // Получим данные УК
            if ((dataItem.contractor?.executor == "Y") || (dataItem.contractor?.executor == "Z"))
                // If several contractors are marked "Y" or "Z", the last one in the list wins.
                mManagementCompany = dataItem.contractor

            // Информация о последней дате платежа
            if (lastCalculationList.isNotEmpty())
                dataItem.payDate = getLastPaymentDate(lastCalculationList, invoiceName)


            // Счета для перечисления взносов на капремонт берутся из счета на оплату
            // или из справочника поставщиков
            if (invoiceName == "Капремонт")
                dataItem.contractor?.requisites = getBankAccForOverhaul(dataItem)
        }

        // Присоединяем данные по страхованию
        setupInsuranceData()

        // Registered before the early return, so the observer exists even when no tabs are shown.
        initSettingsObserve()

        mProgressBar = view!!.findViewById(R.id.progressBar)
        val pageAdapter: ViewPager2 = view.findViewById(R.id.viewPager)
        val noAccountMessage = view.findViewById<TextView>(R.id.msg_no_contractor_text_view)

        // Если контрагентов нет, показываем сообщение вместо вкладок
        if (mDataList!!.isEmpty()) {
            pageAdapter.visibility = View.GONE
            noAccountMessage.visibility = View.VISIBLE
            return view
        }

        // activity!! in the adapter throws if the fragment is not attached.
        val pagerAdapter = Adapter(activity)
        pageAdapter.adapter = pagerAdapter
        val tabLayout: TabLayout = view.findViewById(R.id.tabs)
        val tabLayoutMediator =
            TabLayoutMediator(tabLayout, pageAdapter) { tab: TabLayout.Tab, position: Int ->
                tab.text = (getPageTitle(position))
            }
        tabLayoutMediator.attach()

        // Показать историю платежей, если это запрошено в настройках
        val showHistory =
            PreferencesUtils.getInstance(this.context).showPaymentHistory
        if (showHistory) {
            // Page 1 is the history tab. The flag is cleared so the jump happens once per request.
            pageAdapter.setCurrentItem(1, false);
            PreferencesUtils.getInstance(this.context).showPaymentHistory = false
        }

        // Для выбора пункта меню
        val menuHost: MenuHost = requireActivity()
        // Added only when the tabs are shown; with an empty list the screen has no settings menu.
        // Binding to viewLifecycleOwner removes the provider when the view is destroyed.
        menuHost.addMenuProvider(this, viewLifecycleOwner)

        return view
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        settingsMenuItem = menu.findItem(R.id.action_autopay_settings)

        // Re-requesting visibility after the item is stored lets the observer apply the current
        // value to the new menu.
        settingPayViewModel.setVisibleSettings()
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        return when {
            itemId == R.id.action_autopay_settings && context != null -> startAutoPayActivity()
            else -> true
        }
    }

    internal fun updateVisibleSettings() {
        settingPayViewModel.setVisibleSettings()
    }

    private fun startAutoPayActivity(): Boolean {
        requireContext().let {
            SettingsPayActivity.start(it, accountId)
        }
        return true
    }

    /**
     * Добавление данных по страхованию, если
     * Страхование активировано
     * Проинициализированы данные по страхованию        */
    private fun setupInsuranceData() {
        val db = DBOperations(context)

        // Страхование подключено в Настройках для выбранного Лицевого счета
        val insuranceSettings = db.getInsuranceAccountSettings(accountId)
        if (insuranceSettings?.insuranceActivity == "Y") { // Страхование подключено в настройках

            // Данные о страховой компании и проинициализированных данных по страхованию
            val contractorData = db.getInsuranceContractorData(accountId)

            // Данные по страхованию заведены в базу данных
            if (contractorData != null)
                // Appended after the invoice loop, so this entry gets no invoiceName, payDate or
                // overhaul requisites. Because it is added before the emptiness check, insurance
                // alone keeps the tabs visible.
                mDataList?.add(contractorData)
        }
    }

    /**
     * Поиск последней даты оплаты
     * @param calculationList данные по счетам и расчетам
     * @param invoiceName название счета                                     */
    private fun getLastPaymentDate(
        calculationList: List<Calculation>,
        invoiceName: String?
    ): Date? {
        // Расчет производится только для основной квитанции и капремонта
        if (calculationList[0].calculationItems.isNotEmpty()
            && calculationList[0].calculationItems != null
        ) {
            // Index 0 of the calculation list is used for the main receipt and index 1 for
            // overhaul. Any other invoice name gets no date.
            if (invoiceName == "Основная квитанция") {
                // Для счета "Основная квитанция"
                if (calculationList[0].calculationItems.isNotEmpty())
                    return checkDate(calculationList[0].calculationItems[0])
            } else if (invoiceName == "Капремонт") {
                // Для счета "Капремонт"
                if (calculationList.size > 1) {
                    // The size check guards index 1 when only one calculation exists.
                    if (calculationList[1].calculationItems.isNotEmpty())
                        return checkDate(calculationList[1].calculationItems[0])
                }
            }
        }
        return null
    }

    /**
     * Реквизиты счета, на который перечисляются средства за капитальный ремонт.
     * Если у счета на оплату нет платежного счета, реквизиты берутся из
     * Платежных реквизитов счета на оплату, если они заведены;
     * в остальных случаях - из контрагента
     * @param dataItem данные контрагента             */
    private fun getBankAccForOverhaul(dataItem: ContractorData): String {
        // Precedence: if there is no payment account, the invoice's payment receiver requisites
        // are used if filled in; otherwise the contractor's requisites. The contractor must be
        // non-null here.
        if (dataItem.paymentAccount?.id.isNullOrEmpty()) {
            if (!dataItem.invoiceId.isNullOrEmpty()) {
                // Получение данных о Платежных реквизитах контрагента
                val receiverData = DBOperations(context)
                    .getPaymentReceivers(dataItem.invoiceId)

                // Платежные реквизиты заведены в базу данных
                if (!receiverData.requisites.isNullOrEmpty()) {
                    return receiverData.requisites
                }
            }
        }
        // В противном случае берем из контрагента
        return dataItem.contractor!!.requisites
    }

    /**
     * Дата последнего платежа, если задолженность по оплате отсутствует
     * @param calculationItem данные расчетов
     * @return дата оплаты или null
     */
    private fun checkDate(calculationItem: CalculationItem): Date? {
        // Задолженность по платежам отсутствует и дата платежа задана
        return if (calculationItem.endAmount.toDouble() <= 0
            && calculationItem.lastPaymentDate.timeInMillis > 0
        ) {
            // Returned only when nothing is owed and the date is set, e.g. endAmount 0 with a date
            // after the epoch. An endAmount of 150.5 gives null.
            calculationItem.lastPaymentDate
        } else {
            null
        }
    }

    /**
     * Заголовок вкладки
     * @param index номер вкладки                       */
    private fun getPageTitle(index: Int): String {
        return getString(
            if (index == 0) R.string.label_pay_title else R.string.label_pay_history
        )
    }

    private fun initSettingsObserve() {
        settingPayViewModel.isVisibleSettings.observe(viewLifecycleOwner) {
            // LiveData can emit before onCreateMenu has stored the item, so visibility is only
            // applied once the item exists.
            if (this::settingsMenuItem.isInitialized)
                settingsMenuItem.isVisible = it
        }
    }

    /**
     * Адаптер переключения между закладками оплаты и истории платежей   */
    inner class Adapter(activity: FragmentActivity?) : FragmentStateAdapter(activity!!) {

        // Здесь устанавливается количество страниц в TabLayout
        override fun getItemCount(): Int = 2

        override fun createFragment(position: Int): Fragment {
            val pref = PreferencesUtils.getInstance(context)
            return if (position == 0 && !pref.showPaymentHistory) {
                // Receives a copy of mDataList, so changes made by the child do not alter this
                // list. Without a management company, a contractor with empty fields is passed
                // instead of null.
                ContractorPayFragment.newInstance(
                    mAccountId,
                    mDataList!!.toMutableList(),
                    mManagementCompany
                        ?: Contractor(
                            name = "",
                            id = "",
                            inn = "",
                            kpp = "",
                            address = "",
                            phone = "",
                            requisites = "",
                            executor = ""
                        ),
                    ::updateVisibleSettings
                )
            } else {
                ContractorPayHistoryFragment.newInstance(mAccountId)
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(accountId: String?): ContractorsFragment {
            val fragment = ContractorsFragment()
            val args = Bundle()
            args.putString("account_id", accountId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getScreenName(): String {
        return "Экран оплаты_android"
    }
}

/**
 * API 33 added class-typed overloads; older versions fall back to the untyped getters, whose
 * result is an unchecked cast to T. Null when the key is absent.
 */
public inline fun <reified T : Parcelable> Intent.getParcelableList(key: String): List<T>? = if (Build.VERSION.SDK_INT >= 33) getParcelableArrayListExtra(key, T::class.java) else getParcelableArrayListExtra(key)
public inline fun <reified T : Parcelable> Bundle.getParcelableList(key: String): List<T>? = if (Build.VERSION.SDK_INT >= 33) getParcelableArrayList(key, T::class.java) else getParcelableArrayList(key)

public inline fun <reified T : Parcelable> Intent.parcelable(key: String): T? = if (Build.VERSION.SDK_INT >= 33) getParcelableExtra(key, T::class.java) else getParcelableExtra(key)
public inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? = if (Build.VERSION.SDK_INT >= 33) getParcelable(key, T::class.java) else getParcelable(key)
