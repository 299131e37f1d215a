/*
 * Shows the news screen for one account as swipeable pages with tabs. The mode read from the
 * stored news settings decides how the pager adapter lays out its pages, and a default mode of -1
 * is used when nothing is stored. Tabs get labels only when the adapter has exactly two pages;
 * otherwise the tab strip is hidden. In mode 1 the selected page is saved to preferences, and on
 * creation a saved non-zero page reopens the second page.
 */
package ru.tordarix.zhkh.sections.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.NewsPagerAdapter
import ru.tordarix.zhkh.data.NewsSettings
import ru.tordarix.zhkh.databinding.FragmentNewsMainBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils

class NewsMainFragment : BaseFragment() {
    private var _binding: FragmentNewsMainBinding? = null
    private val binding get() = _binding!!

    private var mNewsSettings = NewsSettings(-1, "")

    companion object {
        // Stores the account id through BaseFragment and passes false for the back-work flag.
        fun newInstance(accountId: String) : NewsMainFragment {
            val fragment = NewsMainFragment()
            fragment.putAccountIdAndHasBackWork(accountId, false)
            return fragment
        }
    }

    override fun getScreenName(): String {
        return "Список новостей_android"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsMainBinding.inflate(inflater, container, false)
        val view = binding.root
        // An empty account id skips loading, which leaves the pager without an adapter.
        if (accountId.isNotEmpty()) {
            val db = DBOperations(context)
            val newsSettings = db.getNewsSettings(accountId)
            if (newsSettings != null) {
                mNewsSettings = newsSettings
            }
            val adapter = NewsPagerAdapter(this, mNewsSettings.mode)
            binding.newsPager.adapter = adapter
            binding.newsPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (mNewsSettings.mode == 1) {
                        PreferencesUtils.getInstance(context).currentNewsPage = position
                    }
                }
            })
            TabLayoutMediator(
                binding.newsTabLayout, binding.newsPager
            ) { tab, position ->
                if (adapter.itemCount == 2) {
                    if (position == 0) {
                        tab.text = getString(R.string.news_tab_company)
                    } else {
                        tab.text = getString(R.string.news_tab_zhkh)
                    }
                } else {
                    binding.newsTabLayout.visibility = View.GONE
                }
            }.attach()
        }
        // A saved value other than 0 or null jumps straight to the second page without animation;
        // a null value is set to 0.
        val currentPage = PreferencesUtils.getInstance(context).currentNewsPage
        if (currentPage == 0 || currentPage == null){
            PreferencesUtils.getInstance(context).currentNewsPage = 0
        } else {
            binding.newsPager.setCurrentItem(1, false)
        }
        return view
    }
}
