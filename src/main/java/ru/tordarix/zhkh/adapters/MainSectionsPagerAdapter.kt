package ru.tordarix.zhkh.adapters

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.zhkh.domain.models.Flat
import ru.tordarix.zhkh.domain.models.MainPageListItems
import ru.tordarix.zhkh.sections.fragment.main.MainPageFragment
import ru.tordarix.zhkh.sections.fragment.main.TemplatePageFragment

/**
 * Pages of the main screen: a card for each flat, then a card for each payment template. Any
 * other item (DisabledCard) gets the placeholder template card.
 */
class MainSectionsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var mItems: List<MainPageListItems> = listOf()

    /**
     * Replaces the pages; DiffUtil tells the pager which pages changed, moved or went away.
     */
    fun setItems(items: List<MainPageListItems>) {
        val diffResult = DiffUtil.calculateDiff(MainSectionsPagerAdapterDiffUtil(mItems, items))
        mItems = items
        diffResult.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = mItems.size

    override fun createFragment(position: Int): Fragment =
        when (val item = mItems[position]) {
            is Flat -> MainPageFragment(item)
            is PaymentTemplate -> TemplatePageFragment(item)
            else -> TemplatePageFragment()
        }

    /**
     * A page is keyed by its item's content, so an item that changed gets a new fragment while an
     * unchanged one keeps its page.
     */
    override fun getItemId(position: Int): Long = mItems[position].hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = mItems.any { it.hashCode().toLong() == itemId }
}
