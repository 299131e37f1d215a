/*
 * Lets DiffUtil compare two card lists: rows match by cardId, and a matched row is redrawn when
 * Card equality reports that its content changed.
 */
package ru.tordarix.payment.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.tordarix.payment.domain.models.Card

class CardDiffCallback(private val oldItems: List<Card>,
                       private val newItems: List<Card>)
    : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two cards with the same cardId count as the same row even when their other fields
        // differ.
        return oldItems[oldItemPosition].cardId == newItems[newItemPosition].cardId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
