/*
 * Computes the difference between two lists of main-page entries for DiffUtil, so an adapter can
 * update only the entries that moved or changed.
 */
package ru.tordarix.zhkh.adapters

import androidx.recyclerview.widget.DiffUtil

import ru.tordarix.zhkh.domain.models.MainPageListItems

class MainSectionsPagerAdapterDiffUtil(oldItems: List<MainPageListItems>, newItems: List<MainPageListItems>) :
    DiffUtil.Callback() {

    private val oldItems: List<MainPageListItems> = oldItems
    private val newItems: List<MainPageListItems> = newItems

    override fun getOldListSize(): Int {
        return oldItems.size
    }

    override fun getNewListSize(): Int {
        return newItems.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Entries whose id() results match are treated as the same item. A matched pair is rebound
        // only when == reports the two objects as different.
        return oldItems[oldItemPosition].id() == newItems[newItemPosition].id()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }
}
