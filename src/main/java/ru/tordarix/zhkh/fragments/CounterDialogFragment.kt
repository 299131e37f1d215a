/*
 * Lets the user pick when to be reminded about meter readings: either one hour from now or a
 * chosen date and time. It then schedules a WorkManager job that passes the message and topic to
 * CounterDialogWorker after that delay. showDialog fills the fields and arguments, and
 * onCreateView reads them back and loads the transfer period for the INN. Tapping the date text
 * runs getTime, then onDateSet, then onTimeSet, which writes the chosen moment into mCalendar. The
 * OK button turns mCalendar into a delay and enqueues the work.
 */
package ru.tordarix.zhkh.fragments

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.DatePicker
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.CounterTransferPeriodData
import ru.tordarix.zhkh.databinding.FragmentCounterDialogBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.CounterDialogWorker
import ru.tordarix.zhkh.logic.ResourceUtils

/**
 * The fragment itself is the listener for both pickers, so the date callback and then the time
 * callback both arrive here and share mCalendar.
 */
class CounterDialogFragment : DialogFragment(), DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    private var mDate: TextView? = null
    private var mAnotherTime: RadioButton? = null
    /**
     * Holds the reminder moment: set to now plus one hour in onCreateView, replaced in onTimeSet
     * and read by setNotification; the !! uses elsewhere depend on onCreateView having run.
     */
    private var mCalendar: Calendar? = null
    /**
     * Stays null when no account matches the INN, and then the date picker gets no minimum or
     * maximum.
     */
    private var mPeriodData: CounterTransferPeriodData? = null
    var yearFinal = 0 /* Для вызова TimePickerDialog недостаточно одного объекта callback (listener)
     для того, чтобы получить все данные (год, месяц, день, час, мин, сек) и сохранить в calendar.
     Поэтому сохраняем год, месяц, день локально */

    var monthFinal = 0
    var dayFinal = 0

    private var mMessage: String? = null
    private var mTopic: String? = null
    private var mInn: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentCounterDialogBinding.inflate(inflater, container, false)
        // Arguments come first; the fields set by showDialog are only a fallback, since arguments
        // survive the fragment being recreated and plain fields do not.
        mMessage = arguments?.getString("message") ?: mMessage
        mTopic = arguments?.getString("topic") ?: mTopic
        mInn = arguments?.getString("inn") ?: mInn

        // Changes the process-wide default locale, which is the locale setDate formats with.
        Locale.setDefault(Locale("ru"))
        val dbOperations = DBOperations(activity)
        val accountIds = dbOperations.getAccountIdByOrgInn(mInn)
        // Takes the first account for the INN; with none, there is no transfer period.
        val accountId = accountIds.firstOrNull() as String?
        mPeriodData = accountId?.let { dbOperations.getCountersTransferPeriod(it) }

        //Присвоим календарю текущее время плюс один час
        mCalendar = Calendar.getInstance()
        // For example, opening the dialog at 14:20 gives 15:20, which is shown if the user
        // switches to another time.
        mCalendar!!.timeInMillis = Date().time + 60 * 60 * 1000

        mDate = binding.date
        mAnotherTime = binding.anotherTime

        // Without the date view, the layout is returned with no listeners attached.
        if (mDate == null) {
            return binding.root
        }
        val counterDialogFragment = this

        // Choosing another_time shows the date text with the current mCalendar value; any other
        // option hides it again.
        binding.radioGroup.setOnCheckedChangeListener { radioGroup: RadioGroup?, i: Int ->
            if (i == R.id.another_time) {
                counterDialogFragment.mDate!!.visibility = View.VISIBLE
                counterDialogFragment.setDate(counterDialogFragment.mCalendar!!.time)
            } else {
                binding.date.visibility = View.GONE
            }
        }

        binding.okBtn.setOnClickListener { setNotification(it) }
        mDate!!.setOnClickListener { view: View -> getTime(view) }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val window: Window? = dialog?.window
        val size = Point()
        // The dialog takes 80% of the screen width, so a 1080 px wide display gives 864 px.
        window!!.windowManager.defaultDisplay.getSize(size)
        val width = (size.x * 0.8).toInt()
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.CENTER)
    }

    /**
     * Opens the date picker on mCalendar's year, month and day; the chosen date then reaches
     * onDateSet.
     */
    private fun getTime(v: View) {
        val year = mCalendar!!.get(Calendar.YEAR)
        val month = mCalendar!!.get(Calendar.MONTH)
        val day = mCalendar!!.get(Calendar.DAY_OF_MONTH)

        activity?.let { activity ->
            val datePickerDialog = DatePickerDialog(activity, this, year, month, day)
            mPeriodData?.apply {
                startPeriod
                val calendar = Calendar.getInstance()
                // Only the day of the month is replaced, so the month and clock time stay as now;
                // with startPeriod 20, the earliest date is the 20th of the current month.
                calendar[Calendar.DAY_OF_MONTH] = mPeriodData!!.startPeriod
                datePickerDialog.datePicker.minDate = calendar.timeInMillis
            }
            mPeriodData?.apply {
                finishPeriod
                val calendar = Calendar.getInstance()
                // In the same way, the latest date is the finishPeriod day of the current month.
                calendar[Calendar.DAY_OF_MONTH] = mPeriodData!!.finishPeriod
                datePickerDialog.datePicker.maxDate = calendar.timeInMillis
            }
            datePickerDialog.show()
        }
    }

    private fun setDate(date: Date) {
        // Gives the day, the full month name and the 24-hour time in the default locale.
        val format = SimpleDateFormat("dd MMMM HH:mm", Locale.getDefault())
        val str: String = try {
            format.format(date)
        } catch (e: ParseException) {
            format.format(Date())
        }
        // The text is passed with the blue color to ResourceUtils.getLinkedString before it is
        // shown.
        mDate!!.text = ResourceUtils.getLinkedString(
            str, ContextCompat.getColor(requireContext(), R.color.blue))
    }

    private fun setNotification(view: View?) {
        if (view == null) {
            return
        }
        // Удаляем диалог
        val fragment =
            activity?.supportFragmentManager?.findFragmentByTag("CounterDialogFragment") as? DialogFragment
        fragment?.dismiss()
        // Without another time, the delay is a fixed hour. Otherwise it is mCalendar minus now: a
        // chosen 18:00 at 15:00 gives 10,800,000 ms.
        val millis: Long = if (mAnotherTime?.isChecked != true) {
            60 * 60 * 1000L
        } else {
            val now = System.currentTimeMillis()
            // todo добавить проверку на корректность выбранной даты вообще и для текущего периода
            mCalendar?.timeInMillis?.minus(now) ?: (60 * 60 * 1000L)
        }
        scheduleNotification(requireContext(), millis)
    }

    private fun scheduleNotification(context: Context, millis: Long) {
        // The worker receives the message, the topic and a fixed infoType of meter_sender.
        val data =  Data.Builder()
            .putString("message", mMessage)
            .putString("topic", mTopic)
            .putString("infoType", "meter_sender")
            .build()

        val notificationWork = OneTimeWorkRequest.Builder(CounterDialogWorker::class.java)
            .setInitialDelay(millis, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .addTag(workTag)
            .build()
        // Unique work under workTag with REPLACE means a new reminder replaces one that is still
        // pending.
        WorkManager.getInstance(context)
            .beginUniqueWork(workTag, ExistingWorkPolicy.REPLACE, notificationWork)
            .enqueue()
    }

    /* Date picker callback (listener) */
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, day: Int) {
        /* Сохраняем выбранные на предыдущем шаге данные, т.к. получить все данные в одном
        callback невозможно
        */
        yearFinal = year
        monthFinal = month /* Обратите внимание, что в Android месяцы начинаются с 0.
        Янв - 0, фев - 1 и т.д.
        */
        dayFinal = day

        /* Получаем текущий час и минуту */
        val hours = mCalendar!!.get(Calendar.HOUR_OF_DAY)
        // The time picker opens on mCalendar's hour and minute in 24-hour mode, and the choice
        // reaches onTimeSet.
        val minutes = mCalendar!!.get(Calendar.MINUTE)

        context?.let {
            val timePickerDialog = TimePickerDialog(
                it, this,
                hours, minutes, true
            )
            timePickerDialog.show()
        }
    }

    override fun onTimeSet(view: TimePicker?, hour: Int, minute: Int) {
        /* Сохраняем выбранные дату и время */
        mCalendar!![yearFinal, monthFinal, dayFinal, hour] = minute
        val time = mCalendar!!.time
        setDate(time)
    }

    companion object {
        /**
         * Used both as the work tag and as the unique work name.
         */
        const val workTag = "notificationWork"

        /**
         * Создать диалог
         *
         * @return Кастомный диалог к которому можно "прицепить" разметку
         */
        private fun newInstance(): CounterDialogFragment {
            val fragment = CounterDialogFragment()
            fragment.isCancelable = true
            return fragment
        }

        /**
         * Stores the values both in the fields and in the arguments, which onCreateView prefers.
         */
        fun showDialog(
            activity: AppCompatActivity, message: String, topic: String, inn: String,
        ) {
            val dialogFragment = newInstance()
            dialogFragment.mMessage = message
            dialogFragment.mTopic = topic
            dialogFragment.mInn = inn
            dialogFragment.arguments = Bundle().apply {
                putString("message", message)
                putString("topic", topic)
                putString("inn", inn)
            }
            // setNotification finds the dialog by this tag in order to dismiss it.
            dialogFragment.show(activity.supportFragmentManager, "CounterDialogFragment")
        }
    }
}
