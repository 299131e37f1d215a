/*
 * Tells DiffUtil how two lists of counter histories differ, so only changed rows are rebound.
 */
package ru.tordarix.zhkh.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.tordarix.zhkh.data.counters.CounterHistoryData

class CounterHistoriesDiffCallback(private val oldItems: List<CounterHistoryData>, private val newItems: List<CounterHistoryData>) : DiffUtil.Callback(){
    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Rows with the same counterId count as one item even if their other fields changed;
        // areContentsTheSame then decides whether that row needs rebinding.
        return oldItems.get(oldItemPosition).counterId == newItems.get(newItemPosition).counterId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
