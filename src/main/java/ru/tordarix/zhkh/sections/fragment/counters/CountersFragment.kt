/*
 * Shows the counter list for one account. onCreateView inflates the binding, attaches an adapter
 * whose item clicks come back to clickCounter, asks the view model to load counters and shows the
 * progress bar. onViewCreated then observes three view-model streams, and each one hides the
 * progress bar: one fills the adapter, one shows the no-data message and one shows a toast. The
 * account's stored transfer period decides whether a warning banner appears, optionally with a
 * tappable "learn more" link that opens the period's message. A successful activity result with
 * request code 3001 reloads the list.
 */
package ru.tordarix.zhkh.sections.fragment.counters

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.StringExts
import ru.tordarix.vdgb_ui.fragments.SimpleDialogX
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.counters.CounterTabActivity
import ru.tordarix.zhkh.adapters.CountersAdapter
import ru.tordarix.zhkh.adapters.CountersClickListener
import ru.tordarix.zhkh.adapters.SpaceDecorationVertical
import ru.tordarix.zhkh.databinding.FragmentCountersBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.Counter
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.sections.fragment.BaseFragment

class CountersFragment : BaseFragment(), CountersClickListener {
    private var _binding: FragmentCountersBinding? = null
    private var mAdapter: CountersAdapter? = null
    private val classingViewModel: CountersFragmentViewModel by viewModel()

    /**
     * Throws if read while _binding is null, so every binding access must happen after the inflate
     * in onCreateView.
     */
    private val binding get() = _binding!!
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCountersBinding.inflate(inflater, container, false)

        // Must come after the inflate, because initRecyclerView reads binding.
        initRecyclerView()
        classingViewModel.getCountersFromService()

        binding.progressBar.visibility = View.VISIBLE

        //countersTransferPeriod
        val countersTransferPeriod = DBOperations(activity).getCountersTransferPeriod(accountId)
        if (countersTransferPeriod != null) {
            val startPeriod = countersTransferPeriod.startPeriod
            val finishPeriod = countersTransferPeriod.finishPeriod
            val message = countersTransferPeriod.message
            // A day of zero or less on either end means no banner is shown at all.
            if (startPeriod > 0 && finishPeriod > 0) {
                val currentDay = Date(System.currentTimeMillis()).dayOfMonth
                // The banner shows when today is outside the allowed window. For example, with
                // start 20 and finish 25, day 10 shows it. With a window that wraps the month end,
                // such as start 25 and finish 5, day 15 shows it but day 28 does not. If start
                // equals finish, neither branch matches and no banner appears.
                if ((startPeriod < finishPeriod && (currentDay < startPeriod || currentDay > finishPeriod)) || (startPeriod > finishPeriod && currentDay < startPeriod && currentDay > finishPeriod)) {
                    binding.period.visibility = View.VISIBLE
                    if (!StringExts.isNullOrEmpty(message ?: "")) {
                        val linkFirst = requireActivity().getString(
                            R.string.error_need_all_counts_to_save_by_date,
                            startPeriod,
                            finishPeriod
                        )
                        // The +1 skips the space joined in below, so the clickable span covers
                        // only the "learn more" text, from here to the end of linkText.
                        val linkStart = linkFirst.length + 1

                        val linkText =
                            "$linkFirst ${requireActivity().getString(R.string.learn_more)}"
                        val fullText = ResourceUtils.getClickableString(
                            linkText,
                            resources.getColor(R.color.dark_gray),
                            linkStart,
                            linkText.length
                        ) {
                            activity?.let {
                                SimpleDialogX.showDialog(
                                    it, message ?: ""
                                )
                            }
                        }
                        binding.period.text = fullText
                        // Without this movement method, the clickable span would not receive taps.
                        binding.period.movementMethod = LinkMovementMethod.getInstance()
                    } else {
                        binding.period.text = requireActivity().getString(
                            R.string.error_need_all_counts_to_save_by_date,
                            startPeriod,
                            finishPeriod
                        )
                    }

                }
            }
        }

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == 3001) {
            // Reloads only when the adapter has been created, since the reload's result is
            // delivered through the adapter.
            mAdapter?.let {
                classingViewModel.getCountersFromService()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observers to viewLifecycleOwner stops updates from reaching a destroyed
        // binding.
        classingViewModel.showCounterList.observe(viewLifecycleOwner) {
            mAdapter?.setCounters(it)
            binding.progressBar.visibility = View.GONE
        }
        // Hides the list and shows the no-data text. The list observer above does not change these
        // visibilities.
        classingViewModel.emptyCounterList.observe(viewLifecycleOwner) {
            binding.recyclerView.visibility = View.GONE
            binding.noDataMsg.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }
        classingViewModel.error.observe(viewLifecycleOwner) {
            Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show()
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun initRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Passes this fragment as the click listener, so row taps arrive at clickCounter.
        mAdapter = CountersAdapter(this)
        binding.recyclerView.adapter = mAdapter
        binding.recyclerView.addItemDecoration(
            SpaceDecorationVertical(
                resources.getDimensionPixelSize(
                    R.dimen.dp12
                )
            )
        )
    }

    override fun clickCounter(counter: Counter) {
        CounterTabActivity.startActivityForResult(this, counter, 1)
    }

    override fun getScreenName() = "Список счетчиков_android"

    companion object {
        /**
         * Builds the fragment through putAccountIdAndHasBackWork, so the base fragment receives
         * the account id before any view is created.
         */
        fun newInstance(accountId: String): CountersFragment {
            val countersFragment = CountersFragment()
            countersFragment.putAccountIdAndHasBackWork(accountId, false)
            return countersFragment
        }
    }
}
