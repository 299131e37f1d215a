/*
 * Gives DiffUtil the sizes of two contractor item lists and compares items by position, using
 * plain equality for every non-insurance case.
 */
package ru.tordarix.payment.adapters

import androidx.recyclerview.widget.DiffUtil
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.data.ContractorItems

class ContractorsDiffCallback(
  private val oldItems: List<ContractorItems>,
  private val newItems: List<ContractorItems>
) : DiffUtil.Callback() {
  override fun getOldListSize(): Int {
    return oldItems.size
  }

  override fun getNewListSize(): Int {
    return newItems.size
  }

  // Insurance entries count as the same item but their contents are always reported as changed
  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val newData = (newItems[newItemPosition] as? ContractorData)
    // Only the new item is checked, so a new insurance entry matches any old item it is compared
    // with, whatever that item is.
    if (newData?.insurance == true)
      return true

    return oldItems[oldItemPosition] == newItems[newItemPosition]
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    val newData = (newItems[newItemPosition] as? ContractorData)
    // Returning false makes DiffUtil dispatch a change for the insurance row on every diff, so it
    // is rebound.
    if (newData?.insurance == true)
      return false

    return oldItems[oldItemPosition] == newItems[newItemPosition]
  }
}
