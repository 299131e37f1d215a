/*
 * Supplies news list pages to ViewPager2: mode 1 yields two pages and any other mode yields one,
 * each page built by NewsListFragment.newInstance with its position.
 */
package ru.tordarix.zhkh.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import ru.tordarix.zhkh.fragments.NewsListFragment

class NewsPagerAdapter(fragment: Fragment, mode: Int) : FragmentStateAdapter(fragment) {
    private val newsMode = mode

    private val pagesForAllNewsMode: Int = 2
    private val pageForNewsMode: Int = 1

    override fun getItemCount(): Int = if (newsMode == 1) pagesForAllNewsMode else pageForNewsMode

    override fun createFragment(position: Int): Fragment = NewsListFragment().newInstance(position)
}
