/*
 * Shows a contractor account's payment history in a list that the user can pull to refresh.
 * onCreateView reads the account id from the arguments and sets up the adapter. onViewCreated then
 * creates the ViewModel, subscribes to its load-state, screen-state and history streams, and
 * starts the first load. A non-empty history fills the list and is saved locally. An empty result
 * or a failure shows the error screen instead. The retry button sends an event back through the
 * ViewModel, and that event reloads with a new token.
 */
package ru.tordarix.payment.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import ru.tordarix.payment.activities.PayDetailsActivity
import ru.tordarix.payment.adapters.PayHistoryAdapter
import ru.tordarix.payment.models.ErrorButtonClickedEvent
import ru.tordarix.payment.models.ErrorScreenState
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.payment.models.ScreenState
import ru.tordarix.payment.viewmodel.PayHistoryViewModel
import ru.tordarix.payment.viewmodel.PayHistoryViewModelFactory
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.FragmentContractorPayHistoryBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PayHistoryUpdate
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class ContractorPayHistoryFragment :
    BasePayFragment<FragmentContractorPayHistoryBinding>(FragmentContractorPayHistoryBinding::inflate),
    PayHistoryAdapter.PayHistoryClickListener {
    private lateinit var mAccountId: String
    private lateinit var payHistoryViewModel: PayHistoryViewModel
    private lateinit var payHistoryAdapter: PayHistoryAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // These early returns leave mAccountId unset, so a later loadHistory takes its error
        // branch instead of requesting data.
        if (context == null) return binding.root
        if (arguments == null) return binding.root

        // The !! throws if the key is missing; newInstance always puts it.
        mAccountId = requireArguments().getString(ACCOUNT_ID)!!

        payHistoryAdapter = PayHistoryAdapter(requireContext()).apply {
            payHistoryClickListener = this@ContractorPayHistoryFragment
        }
        binding.history.adapter = payHistoryAdapter

        val historyEvent = requireContext().getString(R.string.analytic_pay_history)
        AnalyticUtils.sendPayEvent(historyEvent, mAccountId)

        // The refresh spinner is cleared right after the reload is requested, not when results
        // arrive.
        binding.content.setOnRefreshListener {
            loadHistory(false)
            binding.content.isRefreshing = false
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The ViewModel must exist before loadHistory runs, because loadHistory calls it.
        // Observers use viewLifecycleOwner, so they detach when the view is destroyed.
        val factory = PayHistoryViewModelFactory(requireActivity().application)
        payHistoryViewModel =
            ViewModelProvider(this, factory)[PayHistoryViewModel::class.java]

        observeLiveData()
        loadHistory(false)
    }

    private fun observeLiveData() {
        payHistoryViewModel.loadStateLiveData.observe(viewLifecycleOwner) {
            handleLoadState(it)
        }
        payHistoryViewModel.screenStateLiveData.observe(viewLifecycleOwner) {
            handleScreenState(it)
        }
        payHistoryViewModel.payHistoryLiveData.observe(viewLifecycleOwner) {
            handlePayHistory(it)
        }
    }

    /**
     * Retry is a round trip. The button hides the error screen and posts ErrorButtonClickedEvent.
     * When that event comes back through screenStateLiveData, the history is reloaded with
     * withNewToken set to true. Other states are ignored here.
     */
    private fun handleScreenState(screenState: ScreenState) {
        when (screenState) {
            is ErrorButtonClickedEvent -> loadHistory(true)
            is ErrorScreenState -> {
                showErrorScreen(
                    message = screenState.message,
                    buttonText = "Повторить попытку"
                ) {
                    hideErrorScreen()
                    payHistoryViewModel.createEvent(ErrorButtonClickedEvent)
                }
            }
            else -> Unit
        }
    }

    /**
     * A non-empty list is shown and also persisted through PayHistoryUpdate. An empty list hides
     * the list and shows the no-payments message, without passing a button text.
     */
    private fun handlePayHistory(history: List<PayHistory>) {
        if (history.isNotEmpty()) {
            hideErrorScreen()
            binding.history.isVisible = true
            payHistoryAdapter.setPayHistory(history)
            PayHistoryUpdate(requireContext()).savePayHistories(history)
        } else {
            binding.history.isVisible = false
            val errorMessage = getString(R.string.pay_msg_no_pay_text_view)
            showErrorScreen(errorMessage)
        }
    }

    /**
     * The limitation flag comes from the account stored under the current account id in
     * preferences, not from mAccountId, and falls back to "N" when it is null. The else branch
     * covers a fragment whose account id was never read.
     */
    private fun loadHistory(withNewToken: Boolean) {
        if (this::mAccountId.isInitialized) {
            val currentAccountId = PreferencesUtils.getInstance(context).currentAccountId
            val account = DBOperations(context).getAccount(currentAccountId)
            val limitation = account.limitationApp ?: "N"
            payHistoryViewModel.loadHistory(getRequestParameter(), withNewToken, limitation)
        } else {
            binding.history.isVisible = false
            val historyEvent = "История_оплат_ошибка_при_инициализации"
            AnalyticUtils.sendPayEvent(
                historyEvent,
                PreferencesUtils.getInstance(context).currentAccountId
            )
            val errorMessage = getString(R.string.error_payment_history_data)
            showErrorScreen(errorMessage)
        }
    }

    /**
     * Builds the request body as a JSON object, for example {"account_id":"42"} for account id 42.
     */
    private fun getRequestParameter() = """
                    {
                        "account_id":"$mAccountId"
                    }
                """

    /**
     * Opens the details screen with the account id and the selected entry as extras.
     */
    override fun onPayHistorySelect(payHistory: PayHistory) {
        val intent = Intent(context, PayDetailsActivity::class.java)
        intent.putExtra("accountId", mAccountId)
        intent.putExtra("pay_history", payHistory)
        startActivity(intent)
    }

    companion object {
        private const val ACCOUNT_ID = "account_id"

        /**
         * Stores accountId under ACCOUNT_ID, where onCreateView expects to find it.
         */
        fun newInstance(accountId: String) =
            ContractorPayHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString(ACCOUNT_ID, accountId)
                }
            }
    }
}
