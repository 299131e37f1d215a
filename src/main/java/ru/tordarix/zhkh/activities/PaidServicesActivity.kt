/*
 * Lists the paid services of one category passed in the "paid_services" extra and shows a footer
 * of cart totals taken from the shared Cart object. The order button opens CartActivity with the
 * current list. The paid-service launcher can replace mServices with a returned list, and the cart
 * launcher can ask for a redraw. On back navigation mServices is returned to the caller. The
 * footer is recomputed on creation, on restart and on back, and the adapter receives this activity
 * as its UpdateFooterWorkList.
 */
package ru.tordarix.zhkh.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.PaidServiceAdapter
import ru.tordarix.zhkh.data.WorksItem
import ru.tordarix.zhkh.databinding.ActivityPaidServicesBinding
import ru.tordarix.zhkh.logic.Cart

class PaidServicesActivity : AuxiliaryBaseActivity(), UpdateFooterWorkList {

    //region Variables init

    private lateinit var binding: ActivityPaidServicesBinding
    /**
     * Holds the list handed to the cart and returned to the caller. It becomes null if the
     * incoming extra is absent.
     */
    private var mServices: ArrayList<WorksItem>? = arrayListOf()
    private var mParentId: String? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaidServicesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        //region ActivityResultLauncher init
        val paidServiceResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultIntent = result.data
                    if (resultIntent != null)
                        // A returned list replaces mServices, and that list is what later goes to
                        // the cart and back to the caller.
                        mServices = resultIntent.getParcelableArrayListExtra("paid_services")
                }
            }
        val cartItemResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val resultIntent = result.data
                    if (resultIntent != null) {
                        // Only a true needUpdate redraws the list. The footer is refreshed
                        // separately in onRestart when this screen comes back.
                        if (resultIntent.getBooleanExtra("needUpdate", false))
                            binding.recyclerView.adapter?.notifyDataSetChanged()
                    }
                }
            }
        //endregion

        //region Setup Activity
        title = intent.getStringExtra("service_name")
        mParentId = intent.getStringExtra("service_parent")
        mServices = intent.getParcelableArrayListExtra("paid_services")
        // The footer is computed from Cart rather than from the incoming list, so it shows totals
        // even when the extra is missing.
        updateFooter()
        if (mServices != null) {
            binding.recyclerView.let {
                it.layoutManager = LinearLayoutManager(
                    it.context,
                    RecyclerView.VERTICAL,
                    false
                )
                it.adapter = PaidServiceAdapter(
                    mServices!!, paidServiceResultLauncher, mParentId, this
                )
            }
        }
        //endregion

        binding.orderButton.setOnClickListener { // Показать корзину
            val cartIntent = Intent(it.context, CartActivity::class.java)
            cartIntent.putExtra("workList", mServices)
            cartItemResultLauncher.launch(cartIntent)
        }
    }

    /**
     * Runs when the activity returns from a stopped state, such as coming back from the cart
     * screen, so the footer reflects cart changes made there.
     */
    override fun onRestart() {
        updateFooter()
        super.onRestart()
    }

    /**
     * Sets RESULT_OK with the current list before finishing, so the caller receives any changes
     * made through the child screens.
     */
    override fun onBackPressed() {
        val backIntent = Intent()
        backIntent.putExtra("paid_services", mServices)
        setResult(Activity.RESULT_OK, backIntent)
        updateFooter()
        super.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun updateFooter() {
        binding.worksTotalAmount.text =
            getString(R.string.cart_works_total_amount, Cart.getTotalAmount())
        binding.worksTotalSum.text =
            getString(R.string.cart_works_total_sum, Cart.getTotalSumWorks())
    }

    override fun getScreenName(): String? {
        return "Платные услуги"
    }

}
