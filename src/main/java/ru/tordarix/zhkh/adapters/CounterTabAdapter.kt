/*
 * Supplies ViewPager2 with the pages of a counter screen: the page count comes from the
 * constructor, position 0 is a readings fragment and every other position is a history fragment.
 */
package ru.tordarix.zhkh.adapters

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.counters.Counter
import ru.tordarix.zhkh.fragments.CounterHistoryFragment
import ru.tordarix.zhkh.fragments.CounterReadingsFragment

class CounterTabAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle,
    tabCount: Int,
    counter: Counter?,
    account: Account?
) : FragmentStateAdapter(fm, lifecycle) {

    private var mTabCount: Int = tabCount
    private var mCounter: Counter? = counter
    private var mAccount: Account? = account

    override fun createFragment(position: Int): Fragment {
        // A new Bundle is built for each page, carrying the counter under "counter" and the
        // account under "account_id". Both fragment kinds receive the same keys.
        val args: Bundle = Bundle().apply {
            putParcelable("counter", mCounter)
            putParcelable("account_id", mAccount)
        }

        return if (position == 0) {
            val readingsFragment = CounterReadingsFragment()
            readingsFragment.arguments = args
            readingsFragment
        } else {
            val historyFragment = CounterHistoryFragment()
            historyFragment.arguments = args
            historyFragment
        }
    }

    override fun getItemCount(): Int = mTabCount
}
