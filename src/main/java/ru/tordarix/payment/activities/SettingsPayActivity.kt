/*
 * Shows the saved cards and auto-payments of one account and lets the user delete cards, delete
 * auto-payments, or open an auto-payment to view or edit it. onCreate reads the account and
 * auto-payment ids from the intent, hands the auto-payment id to the view model and asks it to
 * load. The view model's LiveData states then toggle the empty and list groups, pick the card list
 * orientation and fill both adapters. Pull-to-refresh and a successful result from the edit
 * launcher both reload through the same getData call. The stored accountId is passed on to
 * AutoPayActivity and to analytics.
 */
package ru.tordarix.payment.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.tordarix.payment.adapters.AutoPayAdapter
import ru.tordarix.payment.adapters.AutoPayClickListener
import ru.tordarix.payment.adapters.CardAdapter
import ru.tordarix.payment.adapters.CardClickListener
import ru.tordarix.payment.domain.models.AutoPay
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.viewmodel.AutoPayState
import ru.tordarix.payment.viewmodel.CardState
import ru.tordarix.payment.viewmodel.SettingsPayViewModel
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.SpaceDecorationAutoPayHorizontal
import ru.tordarix.zhkh.adapters.SpaceDecorationAutoPayVertical
import ru.tordarix.zhkh.databinding.ActivitySettingsPayBinding
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class SettingsPayActivity() : BasePaymentActivity(), CardClickListener, AutoPayClickListener {
    private lateinit var binding: ActivitySettingsPayBinding
    private val viewModelSettingsPay by viewModel<SettingsPayViewModel>()
    /**
     * Stays "" until getData reads the intent extras; it also stays "" when the activity is
     * started without extras.
     */
    private var accountId = ""
    /**
     * Stays 0 unless the activity was started through showAutoPayment.
     */
    private var autoPaymentId = 0

    private lateinit var autoPayAdapter : AutoPayAdapter
    private lateinit var cardAdapter : CardAdapter

    companion object {
        /**
         * Lives in the companion so it can be used without a reference to the activity; each
         * onCreate overwrites it with the launcher of the newest instance.
         */
        var actionIsEditAutoPay: ActivityResultLauncher<Intent>? = null

        fun start(context: Context, accountId: String) {
            val intent = Intent(context, SettingsPayActivity::class.java)
            intent.putExtra("account_id", accountId)
            context.startActivity(intent)
        }

        /**
         * Same as start, but also passes an auto-payment id, which onCreate forwards to the view
         * model through setData.
         */
        fun showAutoPayment(context: Context, accountId: String, autoPaymentId : Int) {
            val intent = Intent(context, SettingsPayActivity::class.java)
            intent.putExtra("account_id", accountId)
            intent.putExtra("autopayment_id", autoPaymentId)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.settings_pay_title_sections)
        initObserver()
        setupRecyclerView()
        setupSwipeRefreshSettings()
        // Has to run before setData below, otherwise the view model would get the default id 0
        // instead of the one from the intent.
        getData()

        viewModelSettingsPay.setData(autoPaymentId)
        viewModelSettingsPay.getData()
        // The launcher is registered in onCreate, before the activity starts, as the result API
        // requires; a RESULT_OK result reloads both lists.
        actionIsEditAutoPay = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                viewModelSettingsPay.getData()
            }
        }
        // Sent on every onCreate, so it is sent again when the activity is recreated.
        AnalyticUtils.sendPayEvent(
            getString(R.string.analytic_auto_pay_settings),
            accountId
        )
    }

    override fun deleteCard(card: Card) {
        viewModelSettingsPay.deleteCard(card)
    }

    override fun clickAutoPay(autoPay: AutoPay) {
        AutoPayActivity.startShow(this, accountId, autoPay)
    }

    override fun editAutoPay(autoPay: AutoPay) {
        AutoPayActivity.startEdit(this, accountId, autoPay)
    }

    override fun deleteAutoPay(autoPay: AutoPay) {
        viewModelSettingsPay.deleteAutoPay(autoPay)
    }

    private fun getData() {
        val bundle = intent.extras

        if (bundle != null) {
            // If the key is missing, the default "" is kept.
            accountId = bundle.getString("account_id", "")
            autoPaymentId = bundle.getInt("autopayment_id", 0)
        }
    }

    private fun setupSwipeRefreshSettings() {
        binding.settingsPayRefreshLayout.setColorSchemeColors(resources.getColor(R.color.light_orange))
        binding.settingsPayRefreshLayout.setSize(SwipeRefreshLayout.LARGE)
        // The spinner is turned off again by the observers when any card or auto-pay state or an
        // error arrives.
        binding.settingsPayRefreshLayout.setOnRefreshListener { viewModelSettingsPay.getData() }
    }

    private fun initObserver() {
        viewModelSettingsPay.cardState.observe(this) { state: CardState ->
            binding.settingsPayRefreshLayout.isRefreshing = false
            // Horizontal and Vertical each create a new cardAdapter, so one of them must arrive
            // before CardsList, which writes into that adapter. Switching the layout drops the
            // shown cards until the next CardsList arrives.
            when (state) {
                CardState.Empty -> {
                    hideList()
                }

                is CardState.Horizontal -> {
                    showList()
                    setHorizontalCardRecyclerView()
                }

                is CardState.Vertical -> {
                    showList()
                    setVerticalCardRecyclerView()
                }

                is CardState.CardsList -> {
                    cardAdapter.setCards(state.cards)
                }

                else -> {}
            }
        }

        viewModelSettingsPay.autoPayState.observe(this) { state: AutoPayState ->
            binding.settingsPayRefreshLayout.isRefreshing = false
            when (state) {
                is AutoPayState.AutoPaymentsList -> {
                    // The code shows this group when there are auto-payments and hides it when the
                    // list is Empty.
                    binding.emptyAutoPaymentsGroup.visibility = View.VISIBLE
                    autoPayAdapter.autoPayments = state.autoPayments
                }

                AutoPayState.Empty -> {
                    binding.emptyAutoPaymentsGroup.visibility = View.GONE
                }
            }

        }

        // Toasts messages about completed actions, such as the result of a delete.
        viewModelSettingsPay.actionMessage.observe(this) { s: String? ->
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
        }

        viewModelSettingsPay.error.observe(this) { s: String? ->
            binding.settingsPayRefreshLayout.isRefreshing = false
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show()
        }

        // A null value is ignored. A non-null one opens the auto-payment screen in show mode for
        // the current account.
        viewModelSettingsPay.showAutoPaymentInfo.observe(this) { pay: AutoPay? ->
            AutoPayActivity.startShow(this, accountId, pay ?: return@observe)
        }
    }

    private fun setupRecyclerView() {
        autoPayAdapter = AutoPayAdapter(this)
        binding.autoPayRecyclerView.adapter = autoPayAdapter
        binding.autoPayRecyclerView.layoutManager = LinearLayoutManager(this)
        // The decoration is inserted at index 0; setupRecyclerView runs only once, from onCreate,
        // so this list gets a single decoration.
        binding.autoPayRecyclerView.addItemDecoration(
            SpaceDecorationAutoPayVertical(resources.getDimensionPixelSize(R.dimen.dp2)), 0
        )
    }

    private fun setVerticalCardRecyclerView() {
        // The vertical layout passes 0 as the first adapter argument, and the horizontal one
        // passes 1.
        cardAdapter = CardAdapter(0, this)
        binding.cardRecyclerView.adapter = cardAdapter
        binding.cardRecyclerView.layoutManager = LinearLayoutManager(this)
        // Drops the previous spacing before adding new spacing, so switching between layouts does
        // not stack decorations.
        removeItemDecoration()
        binding.cardRecyclerView.addItemDecoration(
            SpaceDecorationAutoPayVertical(resources.getDimensionPixelSize(R.dimen.dp2))
        )
    }

    private fun setHorizontalCardRecyclerView() {
        cardAdapter = CardAdapter(1, this)
        binding.cardRecyclerView.adapter = cardAdapter
        binding.cardRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        removeItemDecoration()
        binding.cardRecyclerView.addItemDecoration(
            SpaceDecorationAutoPayHorizontal(
                resources.getDimensionPixelSize(R.dimen.dp6),
                resources.getDimensionPixelSize(R.dimen.dp16)
            )
        )
    }

    /**
     * Removes only the decoration at index 0; this is enough because each layout switch adds
     * exactly one decoration.
     */
    private fun removeItemDecoration() {
        if (binding.cardRecyclerView.itemDecorationCount > 0) {
            binding.cardRecyclerView.removeItemDecorationAt(0)
        }
    }

    /**
     * groupEmpty and groupList are always set to opposite visibility here and in hideList.
     */
    private fun showList() {
        binding.groupEmpty.visibility = View.GONE
        binding.groupList.visibility = View.VISIBLE
    }

    private fun hideList() {
        binding.groupEmpty.visibility = View.VISIBLE
        binding.groupList.visibility = View.GONE
    }
}

private const val DEFAULT_AUTO_PAYMENT_ID = 0
