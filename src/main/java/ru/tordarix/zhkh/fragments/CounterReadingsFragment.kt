/*
 * Shows a counter's tariff rows in a list where the user enters new readings, and hides the send
 * button with an explanation when the counter takes no user values, its check date has passed, or
 * today lies outside the account's monthly transfer window. On send it first notifies a listener
 * supplied by the host, then marks tariff rows whose new reading jumps beyond that tariff's limit.
 * The host must call setOnSendButtonClickListener before the button is pressed, because the
 * listener field is lateinit.
 */
package ru.tordarix.zhkh.fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import kotlin.math.abs
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.StringExts
import ru.tordarix.vdgb_ui.fragments.SimpleDialogX
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.TariffAdapter
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.counters.Counter
import ru.tordarix.zhkh.databinding.FragmentCounterReadingsBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.views.onClick

class CounterReadingsFragment : Fragment() {

    private var _binding: FragmentCounterReadingsBinding? = null
    /**
     * Throws if read while _binding is null, so views may only be touched after onCreateView has
     * inflated them.
     */
    private val binding get() = _binding!!
    var mCounter: Counter? = null
    var mAccount: Account? = null
    interface OnSendButtonClickListener {
        fun onSendButtonClick()
    }
    /**
     * Pressing send before setOnSendButtonClickListener is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callback: OnSendButtonClickListener //В неё будет передаваться реализация интерфейса

    fun setOnSendButtonClickListener(callback: OnSendButtonClickListener) {
        this.callback = callback
    }
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCounterReadingsBinding.inflate(inflater, container, false)

        mCounter = arguments?.getParcelable("counter")
        // The "account_id" argument carries a whole Account; if it is absent, the transfer period
        // lookup receives a null id.
        mAccount = arguments?.getParcelable("account_id")

        val db = DBOperations(activity)
        val countersTransferPeriod = db.getCountersTransferPeriod(mAccount?.id)

        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = TariffAdapter(mCounter)
        binding.sendButton.onClick {
            // The listener fires before validation, so the host is notified even when rows are
            // then flagged as incorrect.
            callback.onSendButtonClick()
            checkCorrectReadings()
        }
        // Only the exact string "Y" switches to the smart-counter explanation; any other value
        // keeps the button visible.
        if (mCounter?.dontReceiveValuesFromUser == "Y") {
            binding.smartCountersExplain.visibility = View.VISIBLE
            binding.sendButton.visibility = View.GONE
        }

        //Если задана дата остановки перенесения показаний или период еще не наступил, то закрываем контент и выводим сообщение
        if (mCounter?.checkDate?.timeInMillis != 0L &&
                System.currentTimeMillis() > mCounter?.checkDate!!.timeInMillis) {
            binding.period.text = getString(R.string.error_pass_check_date)
            binding.period.visibility = View.VISIBLE

            binding.sendButton.visibility = View.GONE
        } else if (countersTransferPeriod != null) {
            val startPeriod = countersTransferPeriod.startPeriod
            val finishPeriod = countersTransferPeriod.finishPeriod
            // A zero or negative bound on either side switches the day-of-month window check off.
            if (startPeriod > 0 && finishPeriod > 0) {
                val toDay = Date(System.currentTimeMillis())
                val day = toDay.getDayOfMonth()
                // With start 20 and finish 25, day 10 is blocked. With a wrapping window of start
                // 25 and finish 5, days 25 to month end and 1 to 5 are allowed, while day 10
                // (below 25 and above 5) is blocked. When start equals finish, neither test is
                // true, so nothing is blocked.
                if (startPeriod < finishPeriod && (day < startPeriod || day > finishPeriod) ||
                        startPeriod > finishPeriod && day < startPeriod && day > finishPeriod) {

                    val message = countersTransferPeriod.message
                    if (!StringExts.isNullOrEmpty(message)) {
                        var s = getString(R.string.error_need_all_counts_to_save_by_date, startPeriod, finishPeriod)
                        // Plus one skips the space appended next, so only the "learn more" text
                        // becomes clickable; for a 40-character s the span runs from 41 to the
                        // end.
                        val start = s.length + 1
                        s += " " + getString(R.string.learn_more)
                        val clickableString: SpannableString = ResourceUtils.getClickableString(s, resources.getColor(R.color.dark_gray), start, s.length,
                                object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        // Opens a dialog with the full period message captured
                                        // above, which was checked to be non-empty.
                                        SimpleDialogX.showDialog(requireActivity(), message!!)
                                    }
                                })

                        binding.period.text = clickableString
                        // Without LinkMovementMethod the clickable span would not react to taps.
                        binding.period.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        binding.period.text = getString(R.string.error_need_all_counts_to_save_by_date, startPeriod, finishPeriod)
                    }
                    binding.period.visibility = View.VISIBLE
                    binding.sendButton.visibility = View.GONE
                }
            }
        }

        return binding.root
    }

    /**
     * Tariffs with no newly entered value are skipped, and a limit of 0 disables the check for
     * that tariff. Errors are set on rows at fixed adapter positions 0, 1 and 2, and rows that are
     * not laid out (null view holder) are silently skipped.
     */
    private fun checkCorrectReadings() {
        val tariffs = mCounter!!.tariffs
        for (tariff in tariffs) {
            if (tariff.justEnteredCount == null) {
                continue
            }
            if (tariff.name == mCounter!!.tariffNameDay) {
                if (mCounter!!.maxCharge1 != 0.0) {
                    // The difference is signed, so a lower reading is never flagged; for example,
                    // count 100, entered 350 and limit 200 give 250, which sets the error.
                    val diff: Double = tariff.justEnteredCount!!.doubleValue() - tariff.count!!.doubleValue()
                    if (mCounter!!.maxCharge1 < diff) {
                        // Position 0 is used whatever index the day tariff actually has in the
                        // list.
                        val vh: RecyclerView.ViewHolder? = binding.recyclerView.findViewHolderForAdapterPosition(0)
                        if (vh != null) {
                            val inputCount: TextInputLayout = vh.itemView.findViewById(R.id.tariffCurrentValue)
                            inputCount.error = "incorrect1"
                        }
                    }
                }
            } else if (tariff.name == mCounter!!.tariffNameNight) {
                if (mCounter!!.maxCharge2 != 0.0) {
                    val diff: Double = tariff.justEnteredCount!!.doubleValue() - tariff.count!!.doubleValue()
                    if (mCounter!!.maxCharge2 < diff) {
                        val vh: RecyclerView.ViewHolder? = binding.recyclerView.findViewHolderForAdapterPosition(1)
                        if (vh != null) {
                            val inputCount: TextInputLayout = vh.itemView.findViewById(R.id.tariffCurrentValue)
                            inputCount.error = "incorrect2"
                        }
                    }
                }
            } else if (tariff.name == mCounter!!.tariffNamePeak) {
                if (mCounter!!.maxCharge3 != 0.0) {
                    // Peak uses the absolute difference, so a drop from 300 to 50 gives 250 and is
                    // flagged too.
                    val diff: Double = abs(tariff.justEnteredCount!!.doubleValue() - tariff.count!!.doubleValue())
                    if (mCounter!!.maxCharge3 < diff) {
                        val vh: RecyclerView.ViewHolder? = binding.recyclerView.findViewHolderForAdapterPosition(2)
                        if (vh != null) {
                            val inputCount: TextInputLayout = vh.itemView.findViewById(R.id.tariffCurrentValue)
                            inputCount.error = "incorrect3"
                        }
                    }
                }
            }
        }
    }
}
