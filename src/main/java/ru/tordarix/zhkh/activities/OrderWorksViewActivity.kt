/*
 * Shows the paid works of a ticket passed in the "ticket_works" parcelable extra. The header holds
 * the number of works, the order total, the paid amount and the remaining balance. Below it
 * OrderWorksAdapter fills a divided vertical list. If the extra is missing or its works are null,
 * none of these views are filled.
 */
package ru.tordarix.zhkh.activities

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.OrderWorksAdapter
import ru.tordarix.zhkh.data.TicketsWorks
import ru.tordarix.zhkh.databinding.ActivityOrderWorksViewBinding

class OrderWorksViewActivity : AuxiliaryBaseActivity() {

    private lateinit var binding: ActivityOrderWorksViewBinding
    private var ticketWorks: TicketsWorks? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOrderWorksViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "Список платных услуг"
        ticketWorks = intent.getParcelableExtra("ticket_works")
        if (ticketWorks?.works != null) {
            // The remaining balance is order_sum minus payed after converting payed with toInt.
            val remains = ticketWorks?.let { (it.order_sum - it.payed.toInt()) }
            binding.totalAmount.text = getString(R.string.ticket_total_works_amount, ticketWorks?.works_amount, ticketWorks?.let { TicketActivity().smartEndingWordService(it.works_amount) })
            binding.totalSum.text = getString(R.string.order_works_list_total_sum, ticketWorks?.order_sum)
            binding.paidSum.text = getString(R.string.paid_sum, ticketWorks?.payed)
            binding.remains.text = getString(R.string.ticket_total_works_sum, remains)
            val recyclerView = binding.orderWorkList
            val ll = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
            recyclerView.layoutManager = ll
            // The non-null assertion holds because works was checked above and ticketWorks is not
            // reassigned in between.
            val adapter = OrderWorksAdapter(ticketWorks!!.works)
            recyclerView.adapter = adapter
            recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL))
        }
    }

    override fun getScreenName(): String? {
        return "Просмотр списка платных услуг"
    }
}
