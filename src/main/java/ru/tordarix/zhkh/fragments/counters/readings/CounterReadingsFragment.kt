/*
 * Shows one counter's tariffs in a list where the user enters readings, using the counter and
 * account passed in the fragment arguments. It hides the send button when readings cannot be
 * accepted: for a smart counter, after the check date, or outside the day-of-month transfer window
 * loaded from the database. A send click first notifies the listener and then marks tariffs whose
 * consumption exceeds the counter's limit. The listener must be set through
 * setOnSendButtonClickListener before the button is pressed.
 */
package ru.tordarix.zhkh.fragments.counters.readings

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputLayout
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.StringExts
import ru.tordarix.vdgb_ui.fragments.SimpleDialogX
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.SpaceDecorationVertical
import ru.tordarix.zhkh.adapters.TariffAdapter
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.CounterTransferPeriodData
import ru.tordarix.zhkh.databinding.FragmentCounterReadingsBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.Counter
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.views.onClick
import kotlin.math.abs

class CounterReadingsFragment : Fragment() {

    private var _binding: FragmentCounterReadingsBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so it is usable only once the view
     * exists.
     */
    private val binding get() = _binding!!

    private var mCounter: Counter? = null
    private var mAccount: Account? = null

    /**
     * Declared lateinit, so a send click before setOnSendButtonClickListener is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: OnSendButtonClickListener

    fun setOnSendButtonClickListener(callback: OnSendButtonClickListener) {
        this.callback = callback
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("COUNTER_TAG", "onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCounterReadingsBinding.inflate(inflater, container, false)
        val views = getArguments()
        // From API 33 the typed getParcelable is used; older versions read an untyped Parcelable
        // and cast it safely, so a value of another type becomes null.
        mCounter = if (views !=null) (if (Build.VERSION.SDK_INT >= 33) views.getParcelable("counter", Counter::class.java) else views.getParcelable<Parcelable>("counter") as? Counter) else null
        // The "account_id" key holds a whole Account object, not just an id; its id is then used
        // for the transfer period lookup.
        mAccount = if (views !=null) (if (Build.VERSION.SDK_INT >= 33) views.getParcelable("account_id", Account::class.java) else views.getParcelable<Parcelable>("account_id") as? Account) else null
        val dbo = DBOperations(activity)
        val countersTransferPeriod: CounterTransferPeriodData? = dbo.getCountersTransferPeriod(mAccount?.id)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = TariffAdapter(mCounter)
        binding.recyclerView.adapter = adapter
        val spaceDecorationVertical = SpaceDecorationVertical(resources.getDimensionPixelSize(R.dimen.dp12))
        binding.recyclerView.addItemDecoration(spaceDecorationVertical)
        binding.sendButton.onClick {
            // The listener runs before the readings are checked, so it is notified even if some
            // tariffs are then flagged.
            callback.onSendButtonClick()
            checkCorrectReadings()
        }
        /* не отправляем показания для умных счетчиков, поэтому блокируем функцию */
        if (mCounter?.dontReceiveValuesFromUser == "Y") {
            // Only the exact value "Y" hides sending; the method does not return here, so the
            // checks below may still show a period message.
            binding.smartCountersExplain.visibility = View.VISIBLE
            binding.sendButton.visibility = View.GONE
        }
        // дата поверки прошла - показания не принимаются
        if (mCounter?.checkDate != null && mCounter?.checkDate?.timeInMillis != 0L) {
            // A zero timestamp counts as no check date; once it has passed, the method returns
            // early and the transfer-window message is never shown.
            if (System.currentTimeMillis() > mCounter?.checkDate!!.timeInMillis) {
                binding.period.text = getString(R.string.error_pass_check_date)
                binding.period.visibility = View.VISIBLE
                binding.sendButton.visibility = View.GONE
                return binding.root
            }
        }

        // если пришло значение транзакционного периода
        if (countersTransferPeriod != null) {
            // A missing start or end defaults to 0, which fails the check below, so the window is
            // then ignored.
            val tStart = countersTransferPeriod?.startPeriod ?: 0
            val tEnd = countersTransferPeriod?.finishPeriod ?: 0
            if ((tStart > 0) && (tEnd > 0)) {
                val timeCurrent: Int = Date(System.currentTimeMillis()).getDayOfMonth()
                // Both bounds are days of the month. With start 20 and end 25, day 26 is blocked.
                // With start 25 and end 5, the window wraps the month end, so day 10 (below 25 and
                // above 5) is blocked. Equal bounds block no day.
                if ((tStart < tEnd && (timeCurrent < tStart || timeCurrent > tEnd)) ||
                    (tStart > tEnd && (timeCurrent < tStart && timeCurrent > tEnd))) {
                    val smsEnd = countersTransferPeriod.message
                    if (!StringExts.isNullOrEmpty(smsEnd)) {
                        var string = getString(
                            R.string.error_need_all_counts_to_save_by_date,
                            tStart,
                            tEnd
                        )
                        // This offset is the first character of the appended "learn more" text, so
                        // only that part becomes the clickable span that opens the message dialog.
                        val length = string.length + 1
                        string = string + " " + getString(R.string.learn_more)
                        val spannable = ResourceUtils.getClickableString(
                            string,
                            resources.getColor(R.color.dark_gray), length, string.length
                        ) { widget ->
                            SimpleDialogX.showDialog(requireActivity(), smsEnd!!)
                        }
                        binding.period.text = spannable
                        // LinkMovementMethod is needed for the clickable span to receive taps.
                        binding.period.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        val s = getString(
                            R.string.error_need_all_counts_to_save_by_date,
                            tStart,
                            tEnd
                        )
                        binding.period.text = s
                    }
                    binding.period.visibility = View.VISIBLE
                    binding.sendButton.visibility = View.GONE
                }
            }
        }

        return binding.root
    }


    // помечаем поля тарифов, где расход превышает допустимый максимум
    private fun checkCorrectReadings() {
        // Throws if the counter or its tariff list is null. An entered value of -1.0 means no
        // reading was entered, so that tariff is skipped.
        for (tariff in mCounter!!.tariffs!!) {
            if (tariff.enteredValue == -1.0) {
                continue
            }
            var enteredVal: Double?
            if (tariff.name == Counter.tariffNameDay) {
                // A limit of 0.0 means no limit, so the day tariff is not checked.
                if (mCounter!!.maxCharge1 == 0.0) {
                    continue
                }
                // Consumption is the new reading minus the previous one, with a missing previous
                // value taken as 0. With a previous 100, a new 150 and a limit of 40, 50 exceeds
                // 40 and the field is flagged.
                enteredVal = tariff.enteredValue?.minus(tariff.value ?: 0.0)
                if (mCounter!!.maxCharge1 < enteredVal!!) {
                    // Day, night and peak are assumed to sit at adapter positions 0, 1 and 2; a
                    // holder that is not laid out is null and gets no error.
                    val holder = binding.recyclerView.findViewHolderForAdapterPosition(0)
                    if (holder != null) {
                        val errorField = holder.itemView.findViewById<View>(R.id.tariffCurrentValue) as TextInputLayout
                        errorField.error = "incorrect1"
                    }
                }
            } else if (tariff.name == Counter.tariffNameNight) {
                if (mCounter!!.maxCharge2 == 0.0) {
                    continue
                }
                enteredVal = tariff.enteredValue?.minus(tariff.value ?: 0.0)
                if (mCounter!!.maxCharge2 < enteredVal!!) {
                    val holder = binding.recyclerView.findViewHolderForAdapterPosition(1)
                    if (holder != null) {
                        val errorField = holder.itemView.findViewById<View>(R.id.tariffCurrentValue) as TextInputLayout
                        errorField.error = "incorrect2"
                    }
                }
            } else if (tariff.name == Counter.tariffNamePeak) {
                if (mCounter!!.maxCharge3 == 0.0) {
                    continue
                }
                enteredVal = tariff.enteredValue?.minus(tariff.value ?: 0.0)
                // Only the peak tariff uses the absolute difference, so a reading lower than the
                // previous one can also exceed its limit.
                enteredVal = abs(enteredVal ?: 0.0)
                if (mCounter!!.maxCharge3 < enteredVal) {
                    val holder = binding.recyclerView.findViewHolderForAdapterPosition(2)
                    if (holder != null) {
                        val errorField = holder.itemView.findViewById<View>(R.id.tariffCurrentValue) as TextInputLayout
                        errorField.error = "incorrect3"
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host to react to the send button before the readings are checked.
     */
    interface OnSendButtonClickListener {
        fun onSendButtonClick()
    }
}
