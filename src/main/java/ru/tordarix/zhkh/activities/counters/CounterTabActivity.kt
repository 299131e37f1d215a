/*
 * Shows one meter counter on a tabbed screen with a readings tab and a history tab, warns when its
 * verification date is near or past, and sends the entered readings to the server. Sending starts
 * at the readings fragment's send button, which reaches saveCounts. saveCounts checks that every
 * tariff is filled, that today is inside the transfer window and that flow limits hold, then calls
 * startTask. The base class then runs backgroundTask and reports to onError or onDone. mCounter is
 * the shared state: it is restored on creation, replaced by refreshes, saved on recreation and
 * compared with the database copy on back press.
 */
package ru.tordarix.zhkh.activities.counters

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.ErrorHandler
import ru.tordarix.vdgb_baseobjects.Response
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.AuxiliaryBaseActivity
import ru.tordarix.zhkh.activities.FeedbackActivity
import ru.tordarix.zhkh.adapters.CounterTabAdapter
import ru.tordarix.zhkh.adapters.TariffAdapter
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.CounterTransferPeriodData
import ru.tordarix.zhkh.data.Organization
import ru.tordarix.zhkh.databinding.ActivityCounterTabsBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.Counter
import ru.tordarix.zhkh.fragments.counters.readings.CounterReadingsFragment
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.RefreshOperations
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.fcm.FcmData
import ru.tordarix.zhkh.views.ZhkhDialog

class CounterTabActivity : AuxiliaryBaseActivity(), CounterReadingsFragment.OnSendButtonClickListener {
    private val TAG = "CounterTabActivity"

    /**
     * Current account from preferences; its id keys every database lookup here.
     */
    private var mAccount: Account? = null
    /**
     * Counter being edited; tariff enteredValue fields hold the user's input, and the validation
     * methods below read them.
     */
    private var mCounter: Counter? = null
    /**
     * Transfer window loaded once in onCreate and used by saveCounts; canSend reloads its own copy
     * from the database instead.
     */
    private var mCounterTransferPeriodData: CounterTransferPeriodData? = null


    private lateinit var binding: ActivityCounterTabsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCounterTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Saved state wins over the intent extra, so edits kept by onSaveInstanceState survive
        // recreation.
        mCounter = savedInstanceState?.getParcelable(ARG_COUNTER)
        if (mCounter == null) {
            mCounter = intent.getParcelableExtra(ARG_COUNTER)
        }

        mAccount = PreferencesUtils.getInstance(this).getCurrentAccount(this)
        mCounterTransferPeriodData = DBOperations(this)
            .getCountersTransferPeriod(mAccount?.id)


        binding.accountPanel.text = mAccount?.nameOrId

        val category = getString(R.string.analytic_view_counter)
        AnalyticUtils.sendCountersEvent(category, mCounter?.name)

        // verificationDate is a string of epoch milliseconds; mapToUnixDate parses it and throws
        // on non-numeric text.
        val checkDate =
            if (mCounter?.verificationDate != null) mCounter?.verificationDate?.mapToUnixDate() else null
        // A value of 0 counts as having no verification date; otherwise the dialog appears when
        // the date is past or less than COUNTER_CHECK_NUMBER_OF_DAYS away.
        if (checkDate != null && checkDate.timeInMillis > 0 && checkDateMessageNeedsShowing(checkDate.timeInMillis)) {
            val builder = AlertDialog.Builder(this)
            val dbOperations = DBOperations(applicationContext)
            builder.setMessage(getCheckDateMessage(checkDate.timeInMillis))
            // Without a stored organization, phone and e-mail read as unknown.
            val organization: Organization = dbOperations.getOrganization(mAccount?.id) ?: Organization()
            // The call button is offered only for a known phone, and dialing goes through
            // ACTION_DIAL, which opens the dialer without placing the call.
            if (organization.phone != "не определен") {
                builder.setPositiveButton(getString(R.string.dialog_button_call)) { dialog, which ->
                    val phone = organization.phone
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
                }
            }
            val mailClaimTopics = dbOperations.getMailClaimTopics(mAccount?.id)
            // mailClaimTopics is asserted non-null, so a missing record throws here; when active,
            // the in-app feedback screen takes precedence over e-mail.
            if (mailClaimTopics!!.isAcvive) {
                builder.setNeutralButton(getString(R.string.dialog_button_message)) { dialog, which ->
                    val intent = Intent(this, FeedbackActivity::class.java)
                    intent.putExtra(
                        "subject",
                        getString(R.string.message_subject_check_date)
                    )
                    intent.putExtra(
                        "message",
                        getString(
                            R.string.message_body_check_date,
                            mCounter?.name,
                            mCounter?.verificationDate?.mapToUnixDate()?.getFullDate(true)
                        )
                    )
                    // Request code 1 is not handled anywhere in this class, so the result is
                    // ignored here.
                    startActivityForResult(intent, 1)
                }
            } else if (organization.email != "не определен") {
                builder.setNeutralButton(getString(R.string.dialog_button_message)) { dialog, which ->
                    val email = organization.email
                    val uri = Uri.fromParts("mailto", email, null)
                    val intent = Intent(Intent.ACTION_SENDTO, uri)
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(R.string.message_subject_check_date)
                    )
                    intent.putExtra(
                        Intent.EXTRA_TEXT,
                        getString(
                            R.string.message_body_check_date,
                            mCounter?.name,
                            mCounter?.verificationDate?.mapToUnixDate()?.getFullDate(true)
                        )
                    )
                    startActivity(Intent.createChooser(intent, getString(R.string.action_intent_send_email)))
                }
            }
            // When no contact route exists, the dialog still gets a plain OK button so it can be
            // dismissed.
            if (organization.phone == "не определен" && !mailClaimTopics.isAcvive && organization.email == "не определен") {
                builder.setNeutralButton(getString(R.string.dialog_button_OK)) { dialog, which -> }
            }
            builder.create()
            builder.show()
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            title = Html.fromHtml("<small>" + mCounter?.name + "</small>", Html.FROM_HTML_MODE_LEGACY)
        } else {
            title = Html.fromHtml("<small>" + mCounter?.name + "</small>")
        }
        // The limitation level is read from the account selected in preferences; a null level is
        // treated as "N", which keeps both tabs.
        val limitationLevel = DBOperations(this).getAccount(PreferencesUtils.getInstance(this).currentAccountId).limitationApp
        var tabCount = 2
        if ((limitationLevel?: "N") == ResourceUtils.LIMITED) {
            tabCount = 1
        }


        // The adapter gets the same tab count as the mediator below, so with one tab only the
        // readings title at position 0 is used.
        binding.counterViewPager.adapter = CounterTabAdapter(supportFragmentManager, lifecycle, tabCount, mCounter, mAccount)
        TabLayoutMediator(binding.counterTabLayout, binding.counterViewPager) { tab, position ->
            when (position) {
                0 -> {
                    tab.setText(getString(R.string.counter_tab_readings_text))
                }
                1 -> {
                    tab.setText(getString(R.string.coutner_tab_history_text))
                }
            }
        }.attach()

        // Leaving a tab hides the keyboard so it does not stay open over the history list after a
        // reading has been typed in.
        binding.counterTabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.counterViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                hideSoftKeyboard(this@CounterTabActivity)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })


    }

    override fun onTaskStateChanged(isWorking: Boolean) {
        // Driven by the base task machinery while backgroundTask runs.
        binding.progressBar.isVisible = isWorking
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_COUNTER, mCounter)
    }

    override fun onBackPressed() {
        // The save prompt appears only when a send would actually be allowed now; otherwise back
        // closes the screen and the typed values are lost.
        if (hasUnsavedData() && canSend()) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }


    /**
     * Event 1 reloads the counter and rebuilds the tariff list; events 2 and 3 go to the base
     * class and all others are ignored.
     */
    override fun onEventHandle(event: Int, data: Any?) {
        when (event) {
            1 -> {
                if (data is FcmData) {
                    // For a push payload the data is refreshed from the server first; error 20001
                    // is dropped silently and any other error is shown as a toast.
                    RefreshOperations(this).refreshAsyncInfo(data) { response: Response? ->
                        if (response!!.isError) {
                            VdgbLogger.d(TAG, "onEventHandle response.getError() = " + response.error)
                            if (response.error == 20001) {
                                return@refreshAsyncInfo
                            }
                            runOnUiThread { App.toastError(this, response) }
                            return@refreshAsyncInfo
                        }
                        val dbOperations = DBOperations(applicationContext)
                        val counter: Counter? = dbOperations.getCounter(mCounter?.id)
                        if (counter != null) {
                            // The view is updated through runOnUiThread, and the reloaded counter
                            // replaces mCounter, so any values typed but not sent are discarded.
                            runOnUiThread {
                                mCounter = counter
                                // R.id.recyclerView is looked up in the activity's whole view
                                // tree, so it finds the list inside the readings fragment.
                                val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                                val adapter = TariffAdapter(mCounter)
                                recyclerView.setAdapter(adapter)
                                recyclerView.invalidate()
                            }
                        }
                    }
                } else {
                    val dbOperations = DBOperations(applicationContext)
                    val counter: Counter? = dbOperations.getCounter(mCounter?.id)
                    if (counter != null) {
                        runOnUiThread {
                            mCounter = counter
                            val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                            val adapter = TariffAdapter(mCounter)
                            recyclerView.setAdapter(adapter)
                            recyclerView.invalidate()
                        }
                    }
                }
            }
            2 -> super.onEventHandle(
                event,
                data
            )
            3 -> super.onEventHandle(
                event,
                data
            )
            else -> {
            }
        }
    }

    /**
     * Runs as the task body started by startTask; the account id comes from preferences rather
     * than mAccount, and the returned Response decides whether onError or onDone follows.
     */
    override fun backgroundTask(): Response {
        val accountId = PreferencesUtils.getInstance(applicationContext).currentAccountId
        return ServerOperations.getInstance(applicationContext).sendCounter(accountId, mCounter)
    }

    override fun onError(error: Response) {
        VdgbLogger.d(TAG, "onError error.getError() = " + error.error)
        super.onError(error)
        ErrorHandler.getInstance().toastError(this, error)
        AnalyticUtils.sendCountersEvent(
            getString(R.string.analytic_sending_testimony),
            getString(R.string.analytic_error_sending)
        )
    }


    /**
     * Called after a successful send. RESULT_OK lets the fragment that opened this screen refresh.
     */
    override fun onDone() {
        super.onDone()
        Toast.makeText(this, getString(R.string.successfully_sent_data), Toast.LENGTH_LONG).show()
        AnalyticUtils.sendCountersEvent(
            getString(R.string.analytic_sending_testimony),
            getString(R.string.analytic_successful_sending)
        )
        setResult(Activity.RESULT_OK)
        // Calls the superclass directly to skip the unsaved-data prompt in this class's
        // onBackPressed.
        super.onBackPressed()
    }

    /**
     * Compares the edited tariffs by index with the database copy. Because canSave has passed,
     * every edited value is already filled. Example: edited 125.0 against a stored 0.0 becomes
     * 125.0 against null, which differs and reports unsaved data.
     */
    private fun hasUnsavedData(): Boolean {
        if (!canSave()) {
            return false
        }
        val dbOperations = DBOperations(this)
        val baseCounter: Counter? = dbOperations.getCounter(mCounter?.id)
        if (baseCounter == null) {
            return false
        }
        // Both lists are asserted non-null, and the database list is assumed to be at least as
        // long as the edited one.
        val compTarifList = mCounter!!.tariffs!!
        val baseTarifList = baseCounter.tariffs!!
        for (i in compTarifList.indices) {
            val compTarifValue = if (compTarifList[i]!!.enteredValue == -1.0) null else compTarifList[i]!!.enteredValue
            val baseTarifValue =
                if (baseTarifList[i]!!.enteredValue == 0.0) null else baseTarifList[i]!!.enteredValue
            if (compTarifValue != baseTarifValue) {
                return true
            }
        }
        return false
    }

    /**
     * enteredValue == -1.0 marks a tariff with no input; a single such tariff blocks saving.
     */
    private fun canSave(): Boolean {
        val compTarifList = mCounter!!.tariffs!!
        for (tariff in compTarifList) {
            if (tariff!!.enteredValue == -1.0) {
                return false
            }
        }
        return true
    }

    /**
     * Combines two limits: the current time must be before checkDate, and today's day of month
     * must be inside the transfer window.
     */
    private fun canSend(): Boolean {
        val currentTimeMillis = System.currentTimeMillis()
        // Sending is allowed only before the check date; a counter without one (none, or 0 as
        // stored) is not limited by it.
        val mCounterCheckDate = mCounter?.checkDate?.timeInMillis?.takeIf { it > 0L } ?: Long.MAX_VALUE
        val canSend = currentTimeMillis < mCounterCheckDate
        val dbOperations = DBOperations(this)
        val countersTransferPeriodData = dbOperations.getCountersTransferPeriod(mAccount?.id)
        val startPeriod = countersTransferPeriodData?.startPeriod ?: 0
        val finishPeriod = countersTransferPeriodData?.finishPeriod ?: 0
        var canSendByDate = true
        // A 0 for either bound disables the window check. If start is after finish, the window
        // wraps around the month end. Example: start 20, finish 5, day 3: 3 >= 20 is false and 3
        // <= 5 is true, so sending is allowed.
        if (startPeriod > 0 && finishPeriod > 0) {
            val currentDate = Date(System.currentTimeMillis())
            val currentDateDay = currentDate.dayOfMonth
            canSendByDate = if (startPeriod <= finishPeriod) currentDateDay in startPeriod..finishPeriod
            else currentDateDay >= startPeriod || currentDateDay <= finishPeriod
        }
        return canSend && canSendByDate
    }

    /**
     * Runs the checks in order: all tariffs filled, then the transfer window, then the flow
     * limits; only after all three does startTask send.
     */
    private fun saveCounts() {
        if (canSave()) {
            if (mCounterTransferPeriodData != null) {
                val startPeriod = mCounterTransferPeriodData!!.startPeriod
                val finishPeriod = mCounterTransferPeriodData!!.finishPeriod
                if (startPeriod > 0 && finishPeriod > 0) {
                    val currentDate = Date(System.currentTimeMillis())
                    val currentDay = currentDate.dayOfMonth
                    // Rejects days outside the window. Example: start 20, finish 5, day 10: 10 <
                    // 20 and 10 > 5, so the toast shows and nothing is sent. When start equals
                    // finish neither branch matches, so no day is rejected here.
                    if ((startPeriod < finishPeriod && (currentDay < startPeriod || currentDay > finishPeriod))
                        || (startPeriod > finishPeriod && currentDay < startPeriod && currentDay > finishPeriod)
                    ) {
                        Toast.makeText(
                            this,
                            getString(
                                R.string.error_need_all_counts_to_save_by_date,
                                startPeriod,
                                finishPeriod
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    }
                }
            }


            // When a limit is exceeded, the dialog takes over and decides whether startTask runs.
            if (!checkMaxAllowableFlowRate()) {
                startTask()
            }
        } else {
            Toast.makeText(this, R.string.error_need_all_counts_to_save, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns true when any reading exceeds its limit. Each check subtracts the previous reading
     * (value, or 0 if null) from the entered one. A maxCharge of 0 turns that tariff's check off.
     */
    private fun checkMaxAllowableFlowRate(): Boolean {

        val tariffs = mCounter!!.tariffs!!
        var isWrong = false
        var dayValue = 0.0
        var nightValue = 0.0
        var peakValue = 0.0
        var countTariffs = 0

        for (tariff in tariffs) {
            if (tariff.enteredValue == -1.0)
                continue
            val tariffName = tariff.name
            if (tariffName == Counter.tariffNameDay) {
                if (mCounter!!.maxCharge1 != 0.0) {
                    // The day and night checks use the signed difference, so a reading lower than
                    // the previous one never exceeds the limit. Example: limit 100, previous 1000,
                    // entered 1150 gives 150 > 100, which flags the reading.
                    if (mCounter!!.maxCharge1 < tariff.enteredValue!! - (tariff.value ?: 0.0)) {
                        isWrong = true
                    }
                    dayValue = tariff.enteredValue!!
                }
            } else if (tariffName == Counter.tariffNameNight) {
                if (mCounter!!.maxCharge2 != 0.0) {
                    if (mCounter!!.maxCharge2 < tariff.enteredValue!! - (tariff.value ?: 0.0)) {
                        isWrong = true
                    }
                    nightValue = tariff.enteredValue!!
                }
            } else if (tariffName == Counter.tariffNamePeak) {
                if (mCounter!!.maxCharge3 != 0.0) {
                    // The peak check uses the absolute difference, so a drop larger than the limit
                    // is flagged as well.
                    if (mCounter!!.maxCharge3 < Math.abs(tariff.enteredValue!! - (tariff.value ?: 0.0))) {
                        isWrong = true
                    }
                    peakValue = tariff.enteredValue!!
                }
            }
            // Counts every tariff that has input, whatever its name or limit; the count picks the
            // message template.
            countTariffs++
        }
        if (isWrong) {
            // Only counts 1 to 3 have templates; for any other count no dialog appears and,
            // because true is returned, nothing is sent.
            showMessageIncorrectReadings(dayValue, nightValue, peakValue, countTariffs)
        }
        return isWrong
    }

    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.dialog_unsaved_data_title)
        builder.setMessage(R.string.dialog_unsaved_data_content)
        builder.setPositiveButton(
            R.string.dialog_button_yes
        ) { dialog, which -> saveCounts() }
        builder.setNegativeButton(
            R.string.dialog_button_no
        ) { dialog, which -> finish() }
        builder.setNeutralButton(R.string.dialog_button_cancel) { dialog, which -> }
        builder.show()
    }

    /**
     * Values not set by the limit check stay 0.0 and are still put into the message.
     */
    private fun showMessageIncorrectReadings(
        dayValue: Double,
        nightValue: Double,
        peakValue: Double,
        countTariffs: Int
    ) {
        var dialogMessage: Spanned? = null
        if (countTariffs == 1) {
            val textFormat = getString(R.string.dialog_incorrect_readings1)
            dialogMessage = Html.fromHtml(String.format(textFormat, dayValue))
        } else if (countTariffs == 2) {
            val textFormat = getString(R.string.dialog_incorrect_readings2)
            dialogMessage = Html.fromHtml(String.format(textFormat, dayValue, nightValue))
        } else if (countTariffs == 3) {
            val textFormat = getString(R.string.dialog_incorrect_readings3)
            dialogMessage = Html.fromHtml(String.format(textFormat, dayValue, nightValue, peakValue))
        }

        dialogMessage?.let {
            // The positive button only dismisses the dialog; the negative one confirms the
            // readings and sends them anyway.
            ZhkhDialog.Builder(this)
                .setMessage(it)
                .setPositiveButton(R.string.dialog_incorrect_readings_button_no) {}
                .setNegativeButton(R.string.dialog_incorrect_readings_button_yes) { startTask() }
                .show()
        }
    }

    /**
     * Example: with a check date 10 days ahead, diff is 864,000,000 ms, less than 30 days
     * (2,592,000,000 ms), so the warning is shown.
     */
    private fun checkDateMessageNeedsShowing(checkDate: Long): Boolean {
        val diff = checkDate - System.currentTimeMillis()
        return System.currentTimeMillis() > checkDate || diff < COUNTER_CHECK_NUMBER_OF_DAYS * 24 * 60 * 60 * 1000L
    }

    /**
     * Picks the text by whether the check date is still in the future.
     */
    private fun getCheckDateMessage(checkDate: Long): String {
        return if (checkDate > System.currentTimeMillis()) {
            getString(R.string.counter_message_check_date_running_out)
        } else {
            getString(R.string.counter_message_check_date_ran_out)
        }
    }

    /**
     * Connects the readings fragment's send button to this activity as the fragment is attached.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is CounterReadingsFragment) {
            fragment.setOnSendButtonClickListener(this)
        }
    }

    override fun onSendButtonClick() {
        saveCounts()
    }

    override fun getScreenName(): String {
        return "Экран счётчиков_android"
    }

    companion object {
        const val ARG_ACCOUNT_ID = "account_id"
        const val ARG_COUNTER = "counter"
        const val COUNTER_CHECK_NUMBER_OF_DAYS = 30
        /**
         * Request code the caller receives along with RESULT_OK from onDone.
         */
        const val COUNTER_SEND_RESULT = 3001

        /**
         * Does nothing when no view has focus, since there is then no window token.
         */
        fun hideSoftKeyboard(activity: Activity) {
            if (activity.currentFocus != null) {
                val inputMethodManager: InputMethodManager =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                val currentFocus = activity.currentFocus
                inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
            }
        }

        /**
         * Fails fast on a null counter because this screen cannot work without one; otherwise the
         * result returns to the fragment under COUNTER_SEND_RESULT.
         */
        fun startActivityForResult(fragment: Fragment, counter: Counter?, position: Int) {
            if (counter == null) {
                throw RuntimeException("error: counter is undefined")
            } else {
                val intent = Intent(fragment.context, CounterTabActivity::class.java)
                intent.putExtra(ARG_COUNTER, counter)
                fragment.startActivityForResult(intent, COUNTER_SEND_RESULT)
            }
        }
    }

}

/**
 * Parses the string as a decimal Long of milliseconds; text that is empty or non-numeric throws
 * NumberFormatException.
 */
fun String.mapToUnixDate(): Date {
    return Date(this.toLong())
}
