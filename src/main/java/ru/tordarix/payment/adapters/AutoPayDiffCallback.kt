/*
 * Compares two AutoPay lists for DiffUtil. Rows count as the same item when their autoPaymentId
 * values match, and as unchanged when the objects are equal.
 */
package ru.tordarix.payment.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.tordarix.payment.domain.models.AutoPay

class AutoPayDiffCallback(
    private val oldItems: List<AutoPay>,
    private val newItems: List<AutoPay>,
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems.get(oldItemPosition).autoPaymentId ==
                newItems.get(newItemPosition).autoPaymentId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // An item that keeps its id but changes other fields is rebound in place rather than
        // removed and inserted again.
        return oldItems.get(oldItemPosition) == newItems.get(newItemPosition)
    }
}
