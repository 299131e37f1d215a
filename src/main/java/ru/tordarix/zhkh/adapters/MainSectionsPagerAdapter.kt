package ru.tordarix.zhkh.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.sections.fragment.MainPageFragment

class MainSectionsPagerAdapter(fragment: Fragment, mAccounts: List<Account>)
    : FragmentStateAdapter(fragment) {
    private var mAccounts: List<Account> = mAccounts

    /**
     * There is one page per account plus one extra last page, which gets a null account.
     */
    override fun getItemCount(): Int = mAccounts.size + 1

    override fun createFragment(position: Int): Fragment =
        MainPageFragment(if (mAccounts.size > position) mAccounts[position] else null)
}
