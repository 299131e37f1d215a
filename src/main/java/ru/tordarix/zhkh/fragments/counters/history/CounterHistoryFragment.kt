/*
 * Shows one counter's reading history in a vertical list, with a progress bar until data arrives
 * and an empty-state view if nothing is found. The counter id travels from the factory's argument
 * bundle into onCreateView, which sends it to the view model along with an analytics event. The
 * view model answers through one of two LiveData streams. onViewCreated observes both, and each
 * stream switches the fragment to either the list or the empty view.
 */
package ru.tordarix.zhkh.fragments.counters.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import org.koin.androidx.viewmodel.ext.android.viewModel

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.CounterHistoryAdapter
import ru.tordarix.zhkh.adapters.SpaceDecorationVertical
import ru.tordarix.zhkh.databinding.FragmentCounterHistoryBinding
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class CounterHistoryFragment : Fragment() {
    private var _binding : FragmentCounterHistoryBinding? = null
    /**
     * Throws if read before onCreateView assigns the binding, so every view access must come after
     * that assignment.
     */
    private val binding : FragmentCounterHistoryBinding
        get() = _binding!!
    private val viewModel: CounterHistoryViewModel by viewModel()
    private var adapter : CounterHistoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCounterHistoryBinding.inflate(inflater, container, false)
        // Must follow the inflate call, because initRecyclerView reads binding and creates the
        // adapter that the counterHistories observer later fills.
        initRecyclerView()
        // Stays visible until either LiveData emits, and both observers hide it.
        binding.progressBar.visibility = View.VISIBLE

        val counterId = arguments?.getString(COUNTER_ID) ?: ""
        viewModel.loadCounterHistory(counterId)

        AnalyticUtils.sendCountersEvent(getString(R.string.title_counter_history),
            "ИД счетчика: ${counterId}, " +
                    "${
                        PreferencesUtils.getInstance(context).getCurrentAccountId()
                    }"
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData redelivers its latest value to a new observer, so a result posted before this
        // registration is still shown.
        viewModel.emptyHistories.observe(viewLifecycleOwner){
            binding.rootLayout.visibility = View.GONE
            binding.counterHistoryEmpty.visibility = View.VISIBLE
            binding.progressBar.visibility = View.GONE
        }

        viewModel.counterHistories.observe(viewLifecycleOwner){
            // The adapter is null-safe here but is always set by initRecyclerView before observers
            // exist.
            adapter?.setCounterHistories(it)
            binding.rootLayout.visibility = View.VISIBLE
            binding.counterHistoryEmpty.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun initRecyclerView(){
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        adapter = CounterHistoryAdapter()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            SpaceDecorationVertical(resources.getDimensionPixelSize(R.dimen.dp12))
        )
    }

    companion object{
        private const val COUNTER_ID = "counterId"
        /**
         * Stores the id under COUNTER_ID, the same key onCreateView reads back.
         */
        fun startSCounterHistory( counterId: String): CounterHistoryFragment{
            CounterHistoryFragment().apply {
                arguments = Bundle().apply {
                    putString(COUNTER_ID, counterId)
                }
            }.let { return it }
        }
    }
}
