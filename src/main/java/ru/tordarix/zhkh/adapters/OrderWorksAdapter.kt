/*
 * Shows ordered works in a RecyclerView, one row per cart item with its name, amount and price,
 * bound through OrderWorksViewHolder.
 */
package ru.tordarix.zhkh.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.CartWorkItem

class OrderWorksAdapter(private var orderedWorks: List<CartWorkItem>) : RecyclerView.Adapter<OrderWorksViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderWorksViewHolder {
        // Inflated against the parent without attaching, since RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_order_work_item_view, parent, false)

        return OrderWorksViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderWorksViewHolder, position: Int) {
        val service = orderedWorks[position]

        holder.name?.text = service.name
        holder.amount?.text = service.amount.toString()
        // The price is inserted into the service_item_price string resource for display.
        holder.price?.text = holder.view.context.getString(R.string.service_item_price, service.price)
    }

    override fun getItemCount(): Int = orderedWorks.size
}
