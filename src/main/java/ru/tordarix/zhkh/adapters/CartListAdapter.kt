/*
 * Shows the contents of the shared Cart object as rows with a name, a price and a quantity
 * stepper. Plus and minus change Cart directly, update the row's own labels and then ask
 * updateFooterWorkList to refresh the footer. Removing the last unit is left to
 * onDeletePaidService.
 */
package ru.tordarix.zhkh.adapters

import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.UpdateFooterWorkList
import ru.tordarix.zhkh.data.CartWorkItem
import ru.tordarix.zhkh.logic.Cart

/**
 *  Адаптер корзины услуг
 */
class CartListAdapter(
    private val onDeletePaidService: (CartWorkItem) -> Unit,
    private val updateFooterWorkList: UpdateFooterWorkList
) : RecyclerView.Adapter<CartListViewHolder>() {

    override fun getItemCount() = Cart.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CartListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_cart_item, parent, false))


    override fun onBindViewHolder(holder: CartListViewHolder, position: Int) {
        // Cart must hold only CartWorkItem entries, or this cast throws.
        val item = Cart[position] as CartWorkItem
        holder.name?.text = Html.fromHtml(item.name)

        // With more than one unit, the price line shows price, amount and sum; otherwise it shows
        // only the unit price.
        if (item.amount > 1) {
            holder.price?.text = holder.view.context.getString(R.string.service_item_price_composite, item.price, item.amount, item.sum)
        } else {
            holder.price?.text = holder.view.context.getString(R.string.service_item_price, item.price)
        }

        // count is a copy of amount shared by this bind's two listeners, and they update the row
        // text from it without rebinding.
        var count = item.amount
        holder.numberOfItems?.text = count.toString()
        holder.minusItem?.setOnClickListener {
            // At one unit, the minus button hands the item to onDeletePaidService instead of
            // lowering the count.
            if (count == 1){
                onDeletePaidService.invoke(item)
            } else {
                Cart.removeCartElement(item)
                count--
                if (count == 1){
                    holder.price?.text = holder.view.context.getString(R.string.service_item_price, item.price)
                } else {
                    holder.price?.text = holder.view.context.getString(R.string.service_item_price_composite, item.price, item.amount, item.sum)
                }
                holder.numberOfItems?.text = count.toString()
            }
            // The footer is refreshed after either minus branch.
            updateFooterWorkList.updateFooter()
        }
        holder.plusItem?.setOnClickListener {
            count++
            Cart.addCartElement(item)
            holder.price?.text = holder.view.context.getString(R.string.service_item_price_composite, item.price, item.amount, item.sum)
            holder.numberOfItems?.text = count.toString()
            updateFooterWorkList.updateFooter()
        }
    }
}
