/*
 * Shows one pager page per account with matching tabs, and keeps the header (organization, account
 * number, address) and the activity's current account in step with the selected tab. When the view
 * is created, the accounts are loaded from DBOperations, or the demo account when the stored id is
 * "demo2". The pager then opens without animation on the page of the stored account. Each tab
 * change goes through setAccountData, which switches to the login group for the position just past
 * the last account.
 */
package ru.tordarix.zhkh.sections.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import androidx.viewpager2.widget.ViewPager2

import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.adapters.MainSectionsPagerAdapter
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.databinding.FragmentMainBinding
import ru.tordarix.zhkh.db.DBOperations

class MainFragment : BaseFragment {

    private var _binding: FragmentMainBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private lateinit var mCurrentAccountId:String
    private lateinit var mAccounts: List<Account>

     /**
      * Delegates to the no-argument constructor, then stores the id so getAccountId returns it in
      * onCreateMainView.
      */
     constructor(accountId: String) : this() {
         putAccountIdAndHasBackWork(accountId,false)
     }
     constructor() : super()


    override fun onCreateMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMainBinding.inflate(inflater, container, false)
        val root: View = binding.root
        mCurrentAccountId = getAccountId()
        mAccounts = if (mCurrentAccountId =="demo2")
            DBOperations(context).demoAccount
        else
            DBOperations(context).allAccounts

        val adapter = MainSectionsPagerAdapter(this, mAccounts)
        binding.viewPager.adapter = adapter

        // The configuration lambda is empty, so tabs are created per page but get no text or icon.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { _, position ->
        }.attach()

        // Falls back to the first page when no account has the stored id, e.g. an id missing from
        // the loaded list.
        var accountIndex = 0
        for ((index, a) in mAccounts.withIndex()) {
            if (a.id == mCurrentAccountId) {
                accountIndex = index
                break
            }
        }

        // Called directly because the tab listener is only added below, so the initial selection
        // would not fill the header.
        setAccountData(accountIndex)
        binding.viewPager.setCurrentItem(accountIndex,false)

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setAccountData(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Enables refreshing only while the pager is idle (0 is SCROLL_STATE_IDLE) and
            // disables it while dragging or settling.
            override fun onPageScrollStateChanged(state: Int) {
                (context as MainActivity).toggleRefreshing(state == 0)
            }
        })

        binding.addAccount.setOnClickListener {
            (activity as MainActivity).launchLoginActivity()
        }

        return root
    }

    private fun setAccountData(index: Int) {
        // The position right after the last account shows the login view
        if (mAccounts.size == index) {
            binding.mainGroup.visibility = View.GONE
            binding.loginGroup.visibility = View.VISIBLE
            return
        }

        binding.mainGroup.visibility = View.VISIBLE
        binding.loginGroup.visibility = View.GONE
        // Here index is below mAccounts.size, since the index equal to the size returned above.
        val account = mAccounts[index]

        val currentOrganization = DBOperations(context).getOrganization(account.id)
        binding.organization.text = currentOrganization.name
        binding.accountNumber.text = account.nameOrId
        binding.address.text = account.address

        (context as MainActivity).gotoAccountByAccountId(account.id)
    }

    override fun getScreenName(): String {
        return "Основной раздел_android"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
