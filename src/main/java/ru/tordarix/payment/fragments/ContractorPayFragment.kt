/*
 * Lists an account's payment recipients with the total to pay, filtered by invoice kind through a
 * dropdown, and opens payment or insurance screens for the tapped item. newInstance stores the
 * account, recipient list and management company as arguments. onCreateView reads them into
 * mDataList, moves the management company and then any insurance item to the front, and wires up
 * the adapter and dropdown. onViewCreated builds the ViewModel, observes it and requests pay
 * receivers. handlePayReceivers attaches the receivers to mDataList items and reapplies the
 * current filter, which refreshes the adapter and the total.
 */
package ru.tordarix.payment.fragments

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import ru.tordarix.payment.activities.InsuranceActivity
import ru.tordarix.payment.activities.PayActivity
import ru.tordarix.payment.adapters.ContractorsAdapter
import ru.tordarix.payment.models.ErrorButtonClickedEvent
import ru.tordarix.payment.models.ErrorScreenState
import ru.tordarix.payment.models.PayOptions
import ru.tordarix.payment.models.PayReceiver
import ru.tordarix.payment.models.ScreenState
import ru.tordarix.payment.viewmodel.ContractorPayViewModel
import ru.tordarix.payment.viewmodel.ContractorPayViewModelFactory
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.Contractor
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.databinding.FragmentContractorPayBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

/**
 * Index of the first label in mSelectionList; getSelectionListPosition and handleStatusSelection
 * use the same indices as plain numbers.
 */
private const val ALL_INVOICE_POSITION = 0

private const val MAIN_INVOICE_POSITION = 1

private const val OVER_INVOICE_POSITION = 2

class ContractorPayFragment : BasePayFragment<FragmentContractorPayBinding>
    (FragmentContractorPayBinding::inflate), ContractorsAdapter.ContractorsClickListener {

    private lateinit var contractorPayViewModel: ContractorPayViewModel
    private lateinit var contractorsAdapter: ContractorsAdapter
    private lateinit var mDataList: MutableList<ContractorData>
    /**
     * Null when the argument is missing or, below API 33, is not a Contractor.
     */
    private var mManagementCompany: Contractor? = null
    private lateinit var mAccountId: String
    /**
     * Set by setInsuranceData; only then does setTotalSumToPay change the visibility of the
     * insurance text.
     */
    private var existInsurance = false

    /**
     * Dropdown labels in index order; handleStatusSelection and setTotalSumToPay compare against
     * these exact strings.
     */
    private val mSelectionList = listOf(
        "Все квитанции",
        "Основная квитанция",
        "Капремонт"
    )

    private var actionPayed: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored in the companion, so each onCreate replaces the launcher for all instances. A
        // RESULT_OK resets the adapter to the full mDataList.
        actionIsPayedInsurance = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
            if(result.resultCode != Activity.RESULT_OK){
                return@registerForActivityResult
            }
            contractorsAdapter.setContractorData(mDataList)
        }
        actionPayed = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
            if(result.resultCode != Activity.RESULT_OK){
                return@registerForActivityResult
            }
            // Calls the callback that the latest newInstance call stored in the companion.
            needUpdateSettingsIcon?.invoke()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Without arguments, mDataList stays uninitialised, so dataIsInitialization returns false
        // and getPayReceivers does nothing.
        if(arguments==null){
            return binding.root
        }
        // API levels above 32 use the typed getParcelableArrayList overload; either way, a missing
        // list throws at the non-null assertion.
        mDataList = if(Build.VERSION.SDK_INT>32) {
            requireArguments().getParcelableArrayList<ContractorData>(
                CONTRACTOR_DATA_ARG,
                ContractorData::class.java
            )!!.toMutableList()
        }
        else
            requireArguments().getParcelableArrayList<ContractorData>(
                CONTRACTOR_DATA_ARG
            )!!.toMutableList()
        mManagementCompany = if(Build.VERSION.SDK_INT>32)
            requireArguments().getParcelable(
                MANAGEMENT_COMPANY_ARG,
                Contractor::class.java
            )
        else requireArguments().getParcelable<Parcelable>(MANAGEMENT_COMPANY_ARG) as? Contractor
        mAccountId = requireArguments().getString(ACCOUNT_ID_ARG)!!

        if(!dataIsInitialization()){
            binding.content.visibility = View.GONE
            showErrorScreen(getString(R.string.error_payment_data))
            AnalyticUtils.sendPayEvent(
                "Выбор_ПС_ошибка_при_инициализации",
                PreferencesUtils.getInstance(context).currentAccountId
            )

            return binding.root
        }

        // управляющая компания ставится первой в списке
        val managementCompanyIndex = mDataList.indexOfFirst { contractorData ->
            contractorData.contractor?.inn == mManagementCompany?.inn
        }
        // The index search matches inn values, so a null mManagementCompany or inn matches the
        // first item whose contractor or inn is null. Example: [A, B, MC] gives 2 and becomes [MC,
        // A, B], while 0 or -1 leaves the order alone.
        if (managementCompanyIndex > 0) {
            val managementCompanyData = mDataList[managementCompanyIndex]
            mDataList.remove(managementCompanyData)
            mDataList.add(0, managementCompanyData)
        }


        contractorsAdapter = ContractorsAdapter(requireContext(), mAccountId)
        contractorsAdapter.contractorsClickListener = this
        binding.contractors.adapter =  contractorsAdapter

        val selectionListPosition = getSelectionListPosition() //порядковый номер выбранного в Spinner значения
        // With no context, the adapter is null and the dropdown gets no items.
        val selectAdapter: ArrayAdapter<String>? = context?.let {
            ArrayAdapter(
                it,
                R.layout.spinner,
                mSelectionList
            )
        }

        binding.statusSelection.setAdapter( selectAdapter)
        // Passing false keeps setText from filtering the dropdown list.
        binding.statusSelection.setText(mSelectionList[selectionListPosition], false)
        binding.statusSelection.onItemClickListener = selectionListener()

        AnalyticUtils.sendPayEvent(
            requireContext().getString(R.string.analytic_pay_payment),
            mAccountId)

        // Refresh reuses the current token and clears the spinner at once instead of waiting for
        // the result.
        binding.refreshLayout.setOnRefreshListener {
            getPayReceivers(false)
            binding.refreshLayout.isRefreshing = false
        }

        // Runs after the management-company move, so an insurance item ends up first, ahead of the
        // management company.
        setInsuranceData()

        return binding.root
    }

    /**
     * Moves the first item flagged as insurance to index 0, shows its sumToPay in the insurance
     * text and sets existInsurance; with no such item, nothing changes.
     */
    private fun setInsuranceData() {
        mDataList.firstOrNull { data -> data.insurance }?.let { data ->
            mDataList.remove(data)
            mDataList.add(0, data)

            binding.insuranceSumText.text = String.format(getString(R.string.insurance_pay_sum), data.sumToPay)
            existInsurance = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this fragment and built by a factory that takes the
        // Application.
        contractorPayViewModel = ViewModelProvider(
            this,
            ContractorPayViewModelFactory(requireActivity().application)
        )[ContractorPayViewModel::class.java]

        observeLiveData()
        getPayReceivers( withNewToken = true)
    }

    private fun observeLiveData() {
        with(contractorPayViewModel) {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so they never touch a cleared binding.
            loadStateLiveData.observe(viewLifecycleOwner) { loadState ->
                handleLoadState(loadState)
            }
            screenStateLiveData.observe(viewLifecycleOwner) { screenState ->
                handleScreenState(screenState)
            }
            payReceiversLiveData.observe(viewLifecycleOwner) { payReceivers ->
                handlePayReceivers(payReceivers)
            }
        }
    }
    private fun handleScreenState(
        screenState: ScreenState
    ) {
        // An error shows a retry button that hides the error screen and sends
        // ErrorButtonClickedEvent to the ViewModel; when that event reaches this method, it
        // requests pay receivers with a new token.
        when (screenState) {
            is ErrorScreenState ->
                showErrorScreen(
                    screenState.message,
                    "Повторить попытку"
                ) {
                    hideErrorScreen()
                    contractorPayViewModel.createEvent(ErrorButtonClickedEvent)
                }
            is ErrorButtonClickedEvent -> getPayReceivers(withNewToken = true)
            else -> Unit
        }
    }

    private fun selectionListener() =
        AdapterView.OnItemClickListener { _, _, position: Int, _ ->
            handleStatusSelection(position)
        }

    /**
     * A null position falls back to the index of the current dropdown text. Index 1 or 2 keeps the
     * items whose invoiceName equals that label, and any other index passes mDataList itself.
     * filter returns an ArrayList, so the cast to MutableList succeeds.
     */
    private fun handleStatusSelection(position: Int?) {
        val status = position
            ?:mSelectionList.indexOf(binding.statusSelection.text.toString())
        var result = mDataList
        when(status){
            1-> {
                result = result.filter {data: ContractorData ->
                    data.invoiceName == "Основная квитанция"
                } as MutableList<ContractorData>
            }
            2-> {
                result = result.filter { data: ContractorData ->
                    data.invoiceName == "Капремонт"
                } as MutableList<ContractorData>
            }
        }
        contractorsAdapter.setContractorData(result)
        setTotalSumToPay(result)
    }

    /**
     * Adds up sumToPay over the items, counting insurance items and null sums as 0. Example:
     * 100.50, 200 and an insurance 50 give 300.50. A total of zero or less prints the fixed zero
     * text, and the insurance text shows only under the first label.
     */
    private fun setTotalSumToPay(data: List<ContractorData>) {
        var sumPayDouble = 0.0
        data.forEach { contractorData ->
            val doublePaySum = if (contractorData.insurance) 0.0
                                else contractorData.sumToPay?.doubleValue() ?: 0.0


            sumPayDouble += doublePaySum
        }
        val sum = Sum(sumPayDouble)
        if (sum.doubleValue() <=0){
            binding.totalSumToPay.text = getString(R.string.sum_rub_template, "0,00")
        }
        else binding.totalSumToPay.text =
            getString(R.string.sum_rub_template, sum.stringValue(2,2))
        if(existInsurance){
            if(binding.statusSelection.text.toString() != "Все квитанции"){
                binding.insuranceSumText.visibility = View.GONE
            }
            else binding.insuranceSumText.visibility = View.VISIBLE
        }
    }

    /**
     * Returns 1 or 2 when the previous section was invoices or calculations, depending on whether
     * payCurrentPage is 0; otherwise it returns 0, which shows all invoices.
     */
    private fun getSelectionListPosition(): Int {
        val preferencesUtils = PreferencesUtils.getInstance(activity)
        return if(preferencesUtils.prevSectionId == R.id.section_invoice ||
            preferencesUtils.prevSectionId == R.id.section_calculations) {
            if(preferencesUtils.payCurrentPage == 0) 1
            else 2
        } else 0
    }

    /**
     * Skipped until mDataList is set; refreshing is cleared right after the request is handed to
     * the ViewModel.
     */
    private fun getPayReceivers(withNewToken: Boolean) {
        if(dataIsInitialization()) {
            contractorPayViewModel.getPayReceivers(
                getRequestParameter(),
                withNewToken = withNewToken
            )
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Builds the request JSON by hand, with one object per mDataList item holding payment id, inn,
     * kpp and bank account, comma-joined inside payment_accounts. Values go in as their text, so a
     * null contractor puts null inside the quotes. An empty list gives {"payment_accounts":[]}.
     */
    private fun getRequestParameter(): String {
        val sb = StringBuilder()
        sb.append(
            """{"payment_accounts":["""
        )
        mDataList.forEach { data ->
            sb.append(
                """
                    {
                        "payment_account_id":"${data.paymentId}",
                        "inn":"${data.contractor?.inn}",
                        "kpp":"${data.contractor?.kpp}",
                        "bank_acc":"${data.paymentBankAcc}"
                    }
                """
            ).append(",")
        }
        // Drops the trailing comma after the last object; the guard keeps the opening bracket when
        // the list is empty.
        if (mDataList.isNotEmpty()) sb.setLength(sb.length - 1)
        sb.append("]}")

        return sb.toString()
    }

    private fun handlePayReceivers(
        payReceivers: List<PayReceiver>
    ) {
        // Each item gets the receiver whose payReceiverId equals its paymentId, or null, replacing
        // any earlier match.
        mDataList.forEach {data ->
            data.payReceiver = payReceivers.firstOrNull { payReceiver ->
                payReceiver.payReceiverId == data.paymentId
            }
        }
        // Reapplying the current filter pushes the updated items to the adapter and recomputes the
        // total.
        handleStatusSelection(mSelectionList.indexOf(binding.statusSelection.text.toString()))
    }

    /**
     * True once onCreateView has read the contractor list from the arguments.
     */
    private fun dataIsInitialization() = this::mDataList.isInitialized

    override fun onContractorSelect(data: ContractorData) {
        val payOptions = PayOptions(mAccountId)

        val payActivityIntent = Intent(context, PayActivity::class.java)
        payActivityIntent.putExtra("pay_options", payOptions)
        payActivityIntent.putExtra("contractor_data", data)
        // The result comes back through actionPayed; nothing launches if onCreate has not
        // registered it.
        actionPayed?.launch(payActivityIntent)
    }

    override fun onInsuranceSelect(insuranceData: ContractorData) {
        val dbOperations = DBOperations(context)
        val paymentDataId = dbOperations.getInsuranceAccountSettings(mAccountId).insurancePaymentDataId
        // An insurancePaymentDataId of 0 sends the user to InsuranceActivity first; any other
        // value goes straight to paying the insurance.
        if(paymentDataId == 0){
            InsuranceActivity.start(
                requireContext(), mAccountId, insuranceData)
        }
        else PayActivity.startPayInsurance(requireContext(), mAccountId, insuranceData)

    }

    companion object {

        private const val CONTRACTOR_DATA_ARG = "contractor_data"
        private const val MANAGEMENT_COMPANY_ARG = "management_company"
        private const val ACCOUNT_ID_ARG = "account_id"

        /**
         * The list must be an ArrayList at runtime or the cast throws ClassCastException. The
         * callback goes into the companion, so the latest call's callback serves every instance.
         */
        fun newInstance(
            accountId: String,
            list: List<ContractorData>,
            contractor: Contractor,
            needUpdateSettingsIcon: () -> Unit) : ContractorPayFragment {
            val fragment = ContractorPayFragment()
            val args = Bundle()
            args.putString(ACCOUNT_ID_ARG, accountId)
            args.putParcelableArrayList(CONTRACTOR_DATA_ARG, list as ArrayList<ContractorData>)
            args.putParcelable(MANAGEMENT_COMPANY_ARG, contractor)
            fragment.arguments = args
            this.needUpdateSettingsIcon = needUpdateSettingsIcon
            return fragment
        }

        /**
         * Public and shared by all instances.
         */
        var actionIsPayedInsurance : ActivityResultLauncher<Intent>? = null
        private var needUpdateSettingsIcon : (() -> Unit)? = null
    }
}
