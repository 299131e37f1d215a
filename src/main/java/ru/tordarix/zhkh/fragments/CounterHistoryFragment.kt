package ru.tordarix.zhkh.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.CounterHistoryAdapter
import ru.tordarix.zhkh.data.counters.Counter
import ru.tordarix.zhkh.data.counters.CounterHistory
import ru.tordarix.zhkh.databinding.FragmentCounterHistoryBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

 /**
 * Страница отображения истории показаний счётчика
 */
class CounterHistoryFragment : Fragment() {
    private lateinit var mCounterHistories: List<CounterHistory>
    private var mCounter: Counter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The "counter" argument must be present when its history is not empty, because its unit
        // is passed to the adapter.
        val binding = FragmentCounterHistoryBinding.inflate(inflater, container, false)
        // Присвоим счетчик данные которого нужно получить
        mCounter = arguments?.getParcelable("counter")

        // Получим историю подачи показаний
        mCounterHistories = DBOperations(activity).getCounterHistory(mCounter)

        // Если истории нет, то выведем сообщение об этом
        if (mCounterHistories.isEmpty()) {
            // With no history, the list is hidden and only the empty-history message is shown.
            binding.rootLayout.visibility = View.GONE
            binding.counterHistoryEmpty.visibility = View.VISIBLE
        } else {
            // Создадим адаптер для списка выбора счетчика (истории показаний этого счетчика)
            val adapter = CounterHistoryAdapter(requireContext(), mCounterHistories, mCounter!!.unit)
            // Добавляем адаптер в список
            binding.container.adapter = adapter
        }

        //Analytics
        val title = getString(R.string.title_counter_history)
        // Kotlin string concatenation turns a missing counter name into the text "null" in the
        // event label.
        AnalyticUtils.sendCountersEvent(title, "Услуга: "+mCounter?.serviceName + ", "+PreferencesUtils.getInstance(context).currentAccountId)

        return binding.root
    }

}
