package ru.tordarix.zhkh.activities

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.PushAdapter
import ru.tordarix.zhkh.data.PushClickListener
import ru.tordarix.zhkh.data.PushData
import ru.tordarix.zhkh.databinding.ActivityPushNotificationBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.fragments.PushDialogFragment
import ru.tordarix.zhkh.logic.PreferencesUtils

class PushNotificationActivity : AuxiliaryBaseActivity() {
    private lateinit var binding: ActivityPushNotificationBinding
    private var accountId: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPushNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbarNotification.title = "Уведомления"
        setSupportActionBar(binding.toolbarNotification)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        accountId = intent.extras?.getString("accountId").toString()

        initSwipeRefresh()
        initRecyclerView()
        updateRecyclerView()
    }

    private fun initSwipeRefresh() {
        binding.refreshPushNotification.apply {
            setColorSchemeColors(resources.getColor(R.color.light_orange))
            setSize(SwipeRefreshLayout.LARGE)
            setOnRefreshListener {
                updateRecyclerView()
                isRefreshing = false
            }
        }
    }

    private fun initRecyclerView() {
        val pushLayoutManager = LinearLayoutManager(applicationContext)
        binding.recyclerViewPush.layoutManager = pushLayoutManager
    }

    fun updateRecyclerView() {
        val pushData = DBOperations(applicationContext).getPushNotifications(accountId)
        setCountUnwatchedNotifications(accountId)
        if (pushData == null) {
            binding.recyclerViewPush.visibility = View.GONE
            binding.notificationEmpty.visibility = View.VISIBLE
            return
        }

        binding.recyclerViewPush.visibility = View.VISIBLE
        addPushRecyclerView(pushData)
    }

    private fun setCountUnwatchedNotifications(accountId: String) {
        val countNotifications =
            DBOperations(applicationContext).getCountUnwatchedNotification(accountId)
        if (countNotifications == null || countNotifications != 0) {
            if (countNotifications!! > 99) {
                binding.countUnwatchedNotifficaion.text = "99+"
            } else {
                binding.countUnwatchedNotifficaion.text = countNotifications.toString()
            }
        } else {
            binding.countUnwatchedNotifficaion.visibility = View.INVISIBLE
        }
    }

    private fun addPushRecyclerView(pushData: ArrayList<PushData>) {
        val pushAdapter = PushAdapter(pushData, object : PushClickListener {
            override fun onClicked(pushData: PushData) {
                if(pushData.infoType == "invoice_data") {
                    PreferencesUtils.getInstance(applicationContext)
                        .apply { 
                            setCurrentAccountId(accountId)
                            setGotoSectionId(R.id.section_invoice)
                        }
                    DBOperations(applicationContext).updateWatchedPushNotification(pushData.idPush)
                    finish()
                } else {
                    val args = Bundle()
                    val idsPushNotification =
                        DBOperations(applicationContext).getIdsPushNotificationByDate(
                            pushData.accountId, pushData.datePush
                        )
                    if (idsPushNotification.size > 1)
                        args.putIntegerArrayList("idsPush", idsPushNotification)
                    args.putString("account_id", accountId)
                    args.putParcelable("pushData", pushData)
                    PushDialogFragment.getNewInstance(args)
                        .show(supportFragmentManager, "PushFragment")
                }
            }
        })
        binding.recyclerViewPush.adapter = pushAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    override fun getScreenName(): String {
        return "Пуш_уведомления_android"
    }
}
