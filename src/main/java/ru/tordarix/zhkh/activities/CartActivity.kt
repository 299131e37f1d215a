/*
 * Lists the works held in the shared Cart object, lets the user remove them, and starts either a
 * ticket order or the paid-services screen. After each removal, the empty state and totals are
 * recomputed from Cart. The activity passes itself to CartListAdapter, and updateFooter is its
 * UpdateFooterWorkList callback for redrawing the totals. Both result launchers have empty
 * callbacks, so their results are ignored. On back, a removal is reported as RESULT_OK with a
 * needUpdate extra.
 */
package ru.tordarix.zhkh.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.CartListAdapter
import ru.tordarix.zhkh.data.CartWorkItem
import ru.tordarix.zhkh.data.TicketSettings
import ru.tordarix.zhkh.data.WorksItem
import ru.tordarix.zhkh.databinding.ActivityCartBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.Cart
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.TicketsContract

class CartActivity : AppCompatActivity(), UpdateFooterWorkList {
    /**
     * Replaced with database settings on every order; the initial value is used only until then.
     */
    private var mTicketSettings: TicketSettings = TicketSettings(false, null, false)

    /**
     * Works list from the intent, forwarded unchanged to PaidServicesActivity.
     */
    private var mWorkList: List<WorksItem>? = null
    private var actionAddTicket: ActivityResultLauncher<Map<String, String>>? =
        null
    private var actionPaidServices: ActivityResultLauncher<Intent>? =
        null
    private var needUpdate = false
    private var cartEmpty = true

    private lateinit var binding: ActivityCartBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.includedToolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        checkCartEmpty()

        title = "Выбранные услуги"

        mWorkList = intent.getParcelableArrayListExtra("workList")

        updateBottomBar()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // onDeletePaidServiceItem is a property initialized when the activity is constructed,
            // so it is ready here even though it is declared further down.
            adapter = CartListAdapter(onDeletePaidServiceItem, this@CartActivity)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }

        binding.orderButton.setOnClickListener { addTicket(this) }

        // Launchers must be registered before the activity is started, which is why this happens
        // in onCreate.
        actionAddTicket =
            registerForActivityResult(TicketsContract()) {}

        actionPaidServices =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

        binding.addPaidServiceTextView.setOnClickListener {
            Intent(this, PaidServicesActivity::class.java).let {
                it.putExtra("service_name", "Платные услуги")
                it.putExtra("service_parent", "null")
                // getParcelableArrayListExtra returned an ArrayList, so the cast holds, and a null
                // list stays null.
                it.putParcelableArrayListExtra("paid_services", mWorkList as ArrayList<WorksItem>?)
                actionPaidServices?.launch(it)
            }
        }
    }

    /**
     * Calls finish directly; the result is set only if a removal happened.
     */
    override fun onBackPressed() {
        if (needUpdate) {
            val intent = Intent()
            intent.putExtra("needUpdate", true)
            setResult(RESULT_OK, intent)
        }

        finish()
    }

    private fun addTicket(context: Context) {
        val app_mode =
            PreferencesUtils.getInstance(context).currentAccountId

        // Settings are read for the current account id at click time.
        mTicketSettings =
            DBOperations(context).getTicketsSetting(app_mode)

        val map = mapOf(
            "account_id" to app_mode,
            "participant" to (mTicketSettings.participant ?: ""))
        actionAddTicket?.launch(map)
    }

    private fun checkCartEmpty() {
        cartEmpty = (Cart.size == 0)

        binding.servicesEmpty.visibility = if (cartEmpty) View.VISIBLE else View.GONE
        binding.servicesGroup.visibility = if (cartEmpty) View.GONE else View.VISIBLE
    }

    private fun updateBottomBar() {
        var totalSum = 0.0
        // Sum of price times amount; for example, 150.0 × 2 plus 300.0 × 1 gives 600.0.
        for (work in Cart) totalSum += work.price * work.amount

        binding.totalAmountWorks.text = getString(R.string.cart_works_total_amount, Cart.getTotalAmount())
        binding.totalPriceWorks.text = getString(R.string.cart_works_total_sum, totalSum)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private val onDeletePaidServiceItem: (CartWorkItem) -> Unit = { paidService ->
        MaterialAlertDialogBuilder(this)
            .setMessage(resources.getString(R.string.cart_item_delete))
            .setNeutralButton(resources.getString(R.string.cancel_button)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(resources.getString(R.string.cart_item_delete_button)) { dialog, _ ->
                dialog.dismiss()
                // After removal from the shared Cart, the empty state, totals, menu and whole list
                // are all refreshed.
                Cart.remove(paidService)

                checkCartEmpty()
                updateBottomBar()
                invalidateOptionsMenu()
                binding.recyclerView.adapter?.notifyDataSetChanged()
                // Makes onBackPressed report needUpdate to the caller.
                this.needUpdate = true
            }
            .show()
    }

    override fun updateFooter() {
        // Fills the same two fields as updateBottomBar, but takes the sum from
        // Cart.getTotalSumWorks.
        binding.totalAmountWorks.text = getString(R.string.cart_works_total_amount, Cart.getTotalAmount())
        binding.totalPriceWorks.text = getString(R.string.cart_works_total_sum, Cart.getTotalSumWorks())
    }
}
