/*
 * Shows one meter (Counter) of the current account on a screen of tabs: readings entry and, unless
 * the account is limited, history. On creation it restores the counter, loads the account and its
 * reading-transfer window, and may warn about an expiring or expired check date. Readings are sent
 * through the base activity's task hooks. saveCounts checks completeness, the day-of-month window
 * and the maximum allowed consumption, then calls startTask; backgroundTask, onDone and onError
 * handle the send and its outcome. mCounter is the shared state: fragments edit its tariffs, the
 * send uses it, and push events replace it with a fresh copy from the database.
 */
package ru.tordarix.zhkh.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.ErrorHandler
import ru.tordarix.vdgb_baseobjects.Response
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.CounterTabAdapter
import ru.tordarix.zhkh.adapters.TariffAdapter
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.CounterTransferPeriodData
import ru.tordarix.zhkh.data.Organization
import ru.tordarix.zhkh.data.counters.Counter
import ru.tordarix.zhkh.data.counters.Tariff
import ru.tordarix.zhkh.databinding.ActivityCounterTabsBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.fragments.CounterReadingsFragment
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.RefreshOperations
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.fcm.FcmData
import ru.tordarix.zhkh.views.ZhkhDialog
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * Implements the readings fragment's send-button callback, so sending readings is started from
 * this activity rather than from the fragment.
 */
class CounterTabActivity: AuxiliaryBaseActivity(), CounterReadingsFragment.OnSendButtonClickListener {

    companion object {
        const val ARG_COUNTER = "counter"
        const val ARG_ACCOUNT_ID = "account_id"
        /**
         * Request code used when a fragment opens this screen for a result; onDone answers it with
         * RESULT_OK.
         */
        const val COUNTER_SEND_RESULT = 3001
        /**
         * Window in days before the check date in which the warning dialog starts to appear: 30
         * days is 2,592,000,000 ms in checkDateMessageNeedsShowing.
         */
        const val COUNTER_CHECK_NUMBER_OF_DAYS = 30

        /**
         * Does nothing when no view has focus, since the window token comes from the focused view.
         */
        fun hideSoftKeyboard(activity: Activity) {
            if (activity.currentFocus != null) {
                val inputMethodManager: InputMethodManager =
                        activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        }

        /**
         * Both launchers throw on a null counter, because the screen cannot work without the
         * ARG_COUNTER extra.
         */
        fun startActivity(context: Context, counter: Counter?) {
            counter?: throw RuntimeException("error: counter is undefined")
            val intent = Intent(context, CounterTabActivity::class.java).apply {
                putExtra(ARG_COUNTER, counter)
            }
            context.startActivity(intent)
        }

        /**
         * The fragment, not the activity, receives the result under COUNTER_SEND_RESULT; the
         * position argument is not placed in the intent.
         */
        fun startActivityForResult(fragment: Fragment, counter: Counter?, position: Int) {
            counter?: throw RuntimeException("error: counter is undefined")
            val intent = Intent(fragment.context, CounterTabActivity::class.java).apply {
                putExtra(ARG_COUNTER, counter)
            }
            fragment.startActivityForResult(intent, COUNTER_SEND_RESULT)
        }
    }

    private val TAG: String = "CounterTabActivity"
    private lateinit var binding: ActivityCounterTabsBinding

    /**
     * Holds the readings being edited (each tariff's justEnteredCount); it is saved across
     * recreation and replaced after refresh events.
     */
    private var mCounter: Counter? = null
    private var mAccount: Account? = null
    private var mAccountPanelIsVisible: Boolean = true

    /**
     * Cached once in onCreate and read by saveCounts; canSend reads the window from the database
     * again on each call.
     */
    private var mCounterTransferPeriodData: CounterTransferPeriodData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCounterTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A saved state takes priority over the launch extra, so readings edited before recreation
        // are not replaced by the counter the screen was opened with.
        savedInstanceState?.let {
            mCounter = it.getParcelable(ARG_COUNTER)
        }

        if (mCounter == null) {
            //Получаем счетчик из Extras:
            mCounter = intent.getParcelableExtra(ARG_COUNTER)
        }

        val preferencesUtils = PreferencesUtils.getInstance(this)
        mAccount = preferencesUtils.getCurrentAccount(this)
        mCounterTransferPeriodData = DBOperations(this).getCountersTransferPeriod(mAccount?.id)
        binding.accountPanel.text = mAccount?.nameOrId

        AnalyticUtils.sendCountersEvent(getString(R.string.analytic_view_counter), mCounter?.name)

        // The warning appears only for a stored check date above zero that is past, or no more
        // than 30 days ahead.
        mCounter?.let {counter->
            counter.checkDate?.let {checkDate->
                if (checkDate.timeInMillis > 0
                    && checkDateMessageNeedsShowing(checkDate.timeInMillis)) {
                    val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                    val dbOperations = DBOperations(applicationContext)

                    builder.setMessage(getCheckDateMessage(checkDate.timeInMillis))

                    // Without a stored organization, phone and e-mail read as unknown.
                    val organization = dbOperations.getOrganization(mAccount?.id) ?: Organization()
                    // The call button is added only when the phone differs from the sentinel "не
                    // определен".
                    if (organization.phone != "не определен") {
                        builder.setPositiveButton(
                            getString(R.string.dialog_button_call)
                        ) { dialogInterface: DialogInterface, i: Int ->
                            startActivity(
                                Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.fromParts("tel", organization.phone, null)
                                )
                            )
                        }
                    }

                    // The neutral button has three choices. It opens the in-app feedback form when
                    // mail claim topics are active. Otherwise it opens an e-mail chooser to the
                    // organization when an e-mail is known. Otherwise it is a plain OK button, but
                    // only if no phone is known either. With a phone and no mail route, the dialog
                    // has only the call button.
                    val mailClaimTopics = dbOperations.getMailClaimTopics(mAccount?.id)!!

                    if (mailClaimTopics.isAcvive) {
                        builder.setNeutralButton(
                            getString(R.string.dialog_button_message)
                        ) { dialogInterface: DialogInterface, i: Int ->
                            val intent = Intent(
                                this,
                                FeedbackActivity::class.java
                            )
                            intent.putExtra(
                                "subject",
                                getString(R.string.message_subject_check_date)
                            )
                            intent.putExtra(
                                "message",
                                getString(
                                    R.string.message_body_check_date,
                                    mCounter?.name,
                                    mCounter?.checkDate?.getFullDate(true)
                                )
                            )
                            // Opens the feedback form with request code 1 and prefilled subject
                            // and body, naming the counter and its full check date.
                            startActivityForResult(intent, 1)
                        }
                    } else if (organization.email != "не определен") {
                        builder.setNeutralButton(
                            getString(R.string.dialog_button_message)
                        ) { dialogInterface: DialogInterface?, i: Int ->
                            val uri = Uri.fromParts("mailto", organization.email, null)
                            val emailIntent = Intent(Intent.ACTION_SENDTO, uri).apply {
                                putExtra(
                                    Intent.EXTRA_SUBJECT,
                                    getString(R.string.message_subject_check_date)
                                )
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    getString(
                                        R.string.message_body_check_date,
                                        mCounter?.name,
                                        mCounter?.checkDate?.getFullDate(true)
                                    )
                                )
                            }
                            startActivity(
                                Intent.createChooser(
                                    emailIntent,
                                    getString(R.string.action_intent_send_email)
                                )
                            )
                        }
                    }

                    // Without this OK button the dialog would have no buttons at all when the
                    // organization has no phone, no e-mail and no active mail topics.
                    if (organization.phone == "не определен"
                        && !mailClaimTopics.isAcvive
                        && organization.email == "не определен"
                    ) {
                        builder.setNeutralButton(
                            getString(R.string.dialog_button_OK)
                        ) { dialogInterface: DialogInterface?, i: Int -> }
                    }

                    builder.create()
                    builder.show()
                }
            }
        }


        // The title wraps the counter name in small-text markup; the flag overload of
        // Html.fromHtml exists only from Android N.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.title = Html.fromHtml("<small>${mCounter?.name}</small>", Html.FROM_HTML_MODE_LEGACY)
        } else {
            this.title = Html.fromHtml("<small>${mCounter?.name}</small>")
        }

        val account = DBOperations(this).getAccount(preferencesUtils.currentAccountId)
        // A null limitationApp counts as "N". Only a value equal to ResourceUtils.LIMITED drops
        // the tab count to 1, leaving just the readings tab.
        val numberOfPages =
            if ((account.limitationApp ?: "N") == ResourceUtils.LIMITED) 1 else 2

        binding.counterViewPager.adapter =
                CounterTabAdapter(
                    fm = supportFragmentManager,
                    lifecycle = lifecycle,
                    tabCount = numberOfPages,
                    counter = mCounter,
                    account = mAccount
                )
        // Names tabs by position: 0 is readings and 1 is history; the history label is set only
        // when the adapter has two pages.
        TabLayoutMediator(binding.counterTabLayout, binding.counterViewPager)
        { tab, position: Int ->
            when(position) {
                0 -> tab.text = getString(R.string.counter_tab_readings_text)
                1 -> tab.text = getString(R.string.coutner_tab_history_text)
            }
        }.attach()

        //Обработчик нажатий на вкладки:
        binding.counterTabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {

                //Делаем отображаемым фрагмент, соответствующий вкладке
                binding.counterViewPager.setCurrentItem(tab.position)

            }

            // Leaving a tab hides the keyboard, so it does not stay open over the history page.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                hideSoftKeyboard(this@CounterTabActivity)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    /**
     * Shows the progress bar while the base activity reports a running task.
     */
    override fun onTaskStateChanged(working: Boolean) {
        binding.progressBar.visibility = if(working) View.VISIBLE else View.GONE
    }

    /**
     * Stores mCounter with the readings entered so far; onCreate reads it back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(ARG_COUNTER, mCounter)
    }

    /**
     * The exit dialog appears only when every tariff has a value, at least one differs from the
     * stored reading, and sending is currently allowed. Otherwise back leaves at once.
     */
    override fun onBackPressed() {
        if (hasUnsavedData() && canSend()) {
            showExitDialog()
        } else
        {
            super.onBackPressed()
        }
    }

    /**
     * Event 1 refreshes the counter; events 2 and 3 go to the base class; any other event is
     * ignored.
     */
    override fun onEventHandle(event: Int, data: Any?) {
        when(event){
            1 -> {
                if (data is FcmData) {
                    //Если пришло событие
                    //на изменение информации по счетчику, запрашиваем новые данные у сервера:
                    RefreshOperations(this).refreshAsyncInfo(data
                    ) { response: Response ->
                        if (response.isError) {
                            VdgbLogger.d(TAG, "onEventHandle response.getError() = " + response.error)
                            // Error 20001 ends the callback silently. Other errors toast on the UI
                            // thread, and in both cases the counter is not reloaded.
                            if (response.error == 20001) {
                                return@refreshAsyncInfo
                            } else {
                                runOnUiThread {
                                    App.toastError(this, response)
                                }
                                return@refreshAsyncInfo
                            }
                        }
                        //В случае успеха обновляем данные в представлении
                        //фрагмента по id счетчика:
                        val dbOperations = DBOperations(applicationContext)
                        // The database is read on the callback's thread; only the assignment and
                        // view updates run on the UI thread.
                        val counter = dbOperations.getCounter(mCounter?.id)
                        if (counter != null) {
                            runOnUiThread {
                                mCounter = counter
                                // Looks up the tariff list by id in the activity's whole view tree
                                // and gives it a new TariffAdapter over the reloaded counter.
                                val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                                recyclerView.adapter = TariffAdapter(mCounter)
                                recyclerView.invalidate()
                            }
                        }
                    }
                } else { //Иначе перечитываем счетчик из БД
                    val dbOperations = DBOperations(applicationContext)
                    val counter = dbOperations.getCounter(mCounter?.id)
                    if (counter != null) {
                        runOnUiThread {
                            mCounter = counter
                            val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
                            recyclerView.adapter = TariffAdapter(mCounter)
                            recyclerView.invalidate()
                        }
                    }
                }
            }
            2 -> super.onEventHandle(event, data)
            3 -> super.onEventHandle(event, data)
        }
    }

    /**
     * Sends mCounter for the account stored as current in preferences. The returned Response
     * decides whether onDone or onError follows.
     */
    override fun backgroundTask(): Response {
        val pref = PreferencesUtils.getInstance(applicationContext)
        return ServerOperations.getInstance(applicationContext).sendCounter(pref.currentAccountId, mCounter)
    }

    /**
     * Persists the current readings with the third argument true, keeping the send flag the
     * counter already had (1 if isSendStatus, else 0). It then toasts the error and logs a
     * failed-send analytics event.
     */
    override fun onError(error: Response) {
        VdgbLogger.d(TAG, "onError error.getError() = " + error.error)
        super.onError(error)

        val databaseOperation = DBOperations(this)
        databaseOperation.setCounts(
            mCounter!!,
            if (mCounter!!.isSendStatus) 1 else 0, true
        )
        val errorHandler = ErrorHandler.getInstance()
        errorHandler.toastError(this, error)

        AnalyticUtils.sendCountersEvent(
            getString(R.string.analytic_sending_testimony),
            getString(R.string.analytic_error_sending)
        )
    }

    override fun onDone() {
        super.onDone()
        val databaseOperation = DBOperations(this)
        // After success, the readings are stored with send flag 1 and third argument false, and
        // the counter is added to the history.
        databaseOperation.setCounts(mCounter, 1, false)
        databaseOperation.saveCounterHistory(mCounter)
        Toast.makeText(
            this,
            getString(R.string.successfully_sent_data), Toast.LENGTH_LONG
        ).show()

        AnalyticUtils.sendCountersEvent(
            getString(R.string.analytic_sending_testimony),
            getString(R.string.analytic_successful_sending)
        )
        setResult(Activity.RESULT_OK)
        // Calls the base back handling directly, skipping this class's unsaved-data check, so the
        // screen closes without the exit dialog after a send.
        super.onBackPressed()
    }

    /**
     * Returns true only when all tariffs have a value and the stored counter exists. For example,
     * an entered 1350.0 against a stored enteredCount of 1300.0 returns true; equal values
     * throughout, or no stored counter, return false.
     */
    private fun hasUnsavedData(): Boolean {
        if (!canSave()) return false
        val databaseOperation = DBOperations(this)
        val counter = databaseOperation.getCounter(mCounter?.id)
        if (counter != null) {
            val tariffs1 = mCounter!!.tariffs
            val tariffs2 = counter.tariffs
            // Walks the indices of the edited tariffs and reads the stored counter's tariffs at
            // the same indices, so both lists are expected to share order and length.
            for (i in tariffs1.indices) {
                if (tariffs1[i].justEnteredCount?.doubleValue() != tariffs2[i].enteredCount?.doubleValue()) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Combines two limits: the check date must be in the future, and today must fall in the
     * transfer window. Example: start 20, finish 25 accepts days 20 to 25. Start 25, finish 5
     * rejects day 10 but accepts days 3 and 28.
     */
    private fun canSend() : Boolean {
        val curTime = System.currentTimeMillis()
        // A counter without a check date (none, or 0 as stored) is not limited by it.
        val checkDate = mCounter?.checkDate?.timeInMillis?.takeIf { it > 0L } ?: Long.MAX_VALUE

        val databaseOperation = DBOperations(this)
        val counterTransferPeriodData = databaseOperation.getCountersTransferPeriod(mAccount?.id)

        val startPeriod = counterTransferPeriodData?.startPeriod ?: 0
        val finishPeriod = counterTransferPeriodData?.finishPeriod ?: 0

        var acceptedPeriod = true
        if (startPeriod > 0 && finishPeriod > 0) {
            val date = Date(System.currentTimeMillis())
            val day: Int = date.getDayOfMonth()
            // Accepted when startPeriod ≤ today's day of month ≤ finishPeriod, or, for a window
            // wrapping past month end, when the day is not between the bounds. A zero in either
            // bound leaves every day accepted.
            acceptedPeriod = if (startPeriod <= finishPeriod) {
                !(startPeriod > day || day > finishPeriod)
            } else {
                !(day < startPeriod && day > finishPeriod)
            }
        }

        // Strict comparison: at the exact check-date millisecond sending is no longer allowed.
        return curTime < checkDate && acceptedPeriod
    }

    /**
     * Метод проверяющий, все ли тарифы имеют введенные данные.
     * @return true - если все тарифы введены.
     */
    private fun canSave() : Boolean {
        // An empty tariff list counts as fully entered.
        for (tariff: Tariff in mCounter!!.tariffs) {
            if (tariff.justEnteredCount == null){
                return false
            }
        }
        return true
    }

    /**
     * Метод сохраняет данные с панели.
     */
    private fun saveCounts() {
        // Order of gates: all values entered, then the day window, then the consumption check.
        // Only when the consumption check finds nothing does startTask run at once.
        if (canSave()) {
            mCounterTransferPeriodData?.let {
                val startPeriod = it.startPeriod
                val finishPeriod = it.finishPeriod
                if (startPeriod > 0 && finishPeriod > 0) {
                    val day = Date(System.currentTimeMillis()).dayOfMonth
                    // Example: start 20, finish 25, day 10 is rejected with a toast. Start 25,
                    // finish 5 rejects day 10 but accepts day 3. Equal bounds match neither
                    // branch, so no day is rejected here.
                    if (startPeriod < finishPeriod && (day < startPeriod || day > finishPeriod)
                        || startPeriod > finishPeriod && (day < startPeriod && day > finishPeriod)
                    ) {
                        val message: String =
                            getString(R.string.error_need_all_counts_to_save_by_date, startPeriod, finishPeriod)
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                        return
                    }
                }
            }

            if (!checkMaxAllowableFlowRate()) {
                startTask()
            }
        } else {
            Toast.makeText(this, R.string.error_need_all_counts_to_save,
                Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Returns true when some reading exceeds its limit, and then shows the confirmation dialog;
     * saveCounts then skips the direct send. Tariffs are matched to day, night and peak by
     * comparing names with the counter's tariff names. A limit of 0.0 switches the check off for
     * that tariff.
     */
    private fun checkMaxAllowableFlowRate() : Boolean {
        var incorrectReadings = false

        var enteredCountDay = 0.0; var enteredCountNight = 0.0; var enteredCountPeak = 0.0
        var countTariffs = 0

        // Tariffs without an entered value are skipped and not counted.
        mCounter!!.tariffs.forEach { enteredCounts: Tariff ->
            val enteredCount = enteredCounts.justEnteredCount ?: return@forEach

            val name = enteredCounts.name
            if (name == mCounter!!.tariffNameDay) {
                if (mCounter!!.maxCharge1 != 0.0) {
                    val registered = enteredCounts.count
                    val underAccountTariff = enteredCount.doubleValue() - registered.doubleValue()
                    if (mCounter!!.maxCharge1 < underAccountTariff) {
                        incorrectReadings = true
                    }
                    enteredCountDay = enteredCount.doubleValue()
                }
            } else if (name == mCounter!!.tariffNameNight) {
                if (mCounter!!.maxCharge2 != 0.0) {
                    val registered = enteredCounts.count
                    val underAccountTariff = enteredCount.doubleValue() - registered.doubleValue()
                    if (mCounter!!.maxCharge2 < underAccountTariff) {
                        incorrectReadings = true
                    }
                    enteredCountNight = enteredCount.doubleValue()
                }
            } else if (name == mCounter!!.tariffNamePeak) {
                if (mCounter!!.maxCharge3 != 0.0) {
                    val registered = enteredCounts.count
                    val underAccountTariff = enteredCount.doubleValue() - registered.doubleValue()
                    // Only the peak tariff compares the absolute difference. Example: registered
                    // 1000, entered 900, limit 50: |−100| = 100 > 50 is flagged. Day and night
                    // compare the signed difference, so a lower reading never exceeds their
                    // limits. Example: day registered 1200, entered 1350, limit 100: 150 > 100 is
                    // flagged.
                    val abs = abs(underAccountTariff)
                    if (mCounter!!.maxCharge3 < abs) {
                        incorrectReadings = true
                    }
                    enteredCountPeak = enteredCount.doubleValue()
                }
            }
            // Counts every tariff with an entered value, even one whose name matches none of the
            // three, so the count can differ from the number of values filled in. A value whose
            // limit is 0.0 stays 0.0 in the message.
            countTariffs++
        }

        if (incorrectReadings) {
            showMessageIncorrectReadings(enteredCountDay, enteredCountNight, enteredCountPeak, countTariffs)
        }
        return incorrectReadings
    }

    private fun showExitDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.dialog_unsaved_data_title)
        builder.setMessage(R.string.dialog_unsaved_data_content)
        builder.setPositiveButton(
            R.string.dialog_button_yes,
            DialogInterface.OnClickListener { dialog: DialogInterface, i: Int -> saveCounts() })
        builder.setNegativeButton(
            R.string.dialog_button_no,
            DialogInterface.OnClickListener { dialog: DialogInterface, i: Int -> finish() })
        builder.setNeutralButton(
            R.string.dialog_button_cancel,
            DialogInterface.OnClickListener { dialog: DialogInterface, i: Int -> })
        builder.show()
    }

    //метод для сообщения о завышенных показаниях:
    private fun showMessageIncorrectReadings(
        enteredCountDay: Double,
        enteredCountNight: Double,
        enteredCountPeak: Double,
        countTariffs: Int
    ) {
        // Picks the message template by tariff count. Counts outside 1 to 3 return with no dialog,
        // so the send is neither started nor confirmed.
        val text: Spanned = if (countTariffs == 1) {
            val title = getString(R.string.dialog_incorrect_readings1)
            Html.fromHtml(String.format(title, enteredCountDay))
        } else if (countTariffs == 2) {
            val title = getString(R.string.dialog_incorrect_readings2)
            Html.fromHtml(String.format(title, enteredCountDay, enteredCountNight))
        } else if (countTariffs == 3) {
            val title = getString(R.string.dialog_incorrect_readings3)
            Html.fromHtml(String.format(title, enteredCountDay, enteredCountNight, enteredCountPeak))
        } else {
            return
        }

        // The button labelled "no" only closes the dialog; the one labelled "yes" sends the
        // readings despite the excess.
        val dialog = ZhkhDialog.Builder(this)
            .setMessage(text)
            .setPositiveButton(R.string.dialog_incorrect_readings_button_no) { _ ->
            }
            .setNegativeButton(R.string.dialog_incorrect_readings_button_yes) { _ ->
                startTask()
            }
        dialog.show()
    }

    /**
     * True for any past check date, or for one less than 30 days ahead. Example: 10 days ahead
     * gives 864,000,000 ms, below 2,592,000,000, so the dialog shows.
     */
    private fun checkDateMessageNeedsShowing(checkDate: Long): Boolean {
        val timerDiff = abs(System.currentTimeMillis() - checkDate)
        return System.currentTimeMillis() > checkDate || timerDiff < COUNTER_CHECK_NUMBER_OF_DAYS * 86400000L
    }

    /**
     * A future date selects the "running out" text, and a date now or past selects "ran out".
     */
    private fun getCheckDateMessage(checkDate: Long): String =
        if (checkDate > System.currentTimeMillis())
            getString(R.string.counter_message_check_date_running_out)!!
        else
            getString(R.string.counter_message_check_date_ran_out)!!

    /*
    Осуществляем получение вызова на установку слушателя нажатий кнопок для фрагмента
     */
    override fun onAttachFragment(fragment: Fragment) {
        // Each attached readings fragment gets this activity as its send listener; other fragments
        // are left alone.
        when (fragment) {
            is CounterReadingsFragment -> {
                fragment.setOnSendButtonClickListener(this)
            }
        }
    }

    /**
     * The fragment's send button follows the same validation path as the exit dialog's "yes"
     * button.
     */
    override fun onSendButtonClick() {
        saveCounts()
    }
    
    override fun getScreenName(): String = "Экран счётчиков_android"

}
