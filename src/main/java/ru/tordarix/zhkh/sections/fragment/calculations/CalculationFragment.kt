/*
 * Shows an account's charges as a list with type, month and year filters and an optional line
 * chart above them, all driven by a ViewModel. The ViewModel is created in onCreate, and
 * onCreateView then attaches LiveData observers that turn its state objects into visibility
 * changes, adapters and chart setup before it asks for the data. Picking any dropdown item or
 * clearing a month or year field rebuilds the filter map from the three text fields and sends it
 * back to the ViewModel, which answers through the same observers. Scroll and app bar offsets feed
 * pull-to-refresh on the host activity and a chart visibility check in the ViewModel.
 */
package ru.tordarix.zhkh.sections.fragment.calculations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.adapters.calculations.CalculationsAdapter
import ru.tordarix.zhkh.databinding.FragmentCalculationsBinding
import ru.tordarix.zhkh.domain.models.Calculations
import ru.tordarix.zhkh.sections.fragment.BaseFragment
import ru.tordarix.zhkh.views.onClick

class CalculationFragment : BaseFragment() {
    companion object {
        /**
         * Builds the fragment with the account id that getAccountId() later returns for loading
         * the data and for the list adapter.
         */
        fun newInstance(accountId: String): CalculationFragment {
            val fragment = CalculationFragment()

            fragment.putAccountIdAndHasBackWork(accountId, false)

            return fragment
        }
    }

    private var _binding: FragmentCalculationsBinding? = null
    /**
     * Throws if read before onCreateView has set the backing field, so every init call below has
     * to run after inflation.
     */
    private val binding get() = _binding!!

    private lateinit var vm: CalculationsViewModel
    private lateinit var calculationsAdapter: CalculationsAdapter

    /**
     * These two values are stored in each month or year TextInputLayout's tag to record whether
     * its end icon currently opens the dropdown or clears the field.
     */
    private val arrowFilterTag = "arrow_filter"
    private val clearFilterTag = "clear_filter"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val factory = CalculationsViewModelFactory(requireContext())

        // Scoped to this fragment, so the same ViewModel instance is kept across configuration
        // changes.
        vm = ViewModelProvider(this, factory).get(CalculationsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCalculationsBinding.inflate(inflater, container, false)

        // Observers are attached before the first request so the states it produces reach these
        // handlers.
        initCalculationsState()
        initCalculationsTypeSelector()
        initDateSelector()
        initFilterBarBehavior()
        initLineChart()

        // The month and year end icons share one handler that either clears the field or opens its
        // dropdown, depending on the layout's tag.
        binding.textInputLayoutMonth.setEndIconOnClickListener {
            clearFilterMonthAndYear(binding.textInputLayoutMonth, binding.textInputEditTextMonth)
        }

        binding.textInputLayoutYear.setEndIconOnClickListener {
            clearFilterMonthAndYear(binding.textInputLayoutYear, binding.textInputEditTextYear)
        }

        vm.getCalculations(getAccountId())

        return binding.root
    }

    private fun initCalculationsState() {
        vm.calculationsState.observe(viewLifecycleOwner) {
            when (it) {
                is CalculationsState.CalculationsSucceed -> {
                    // This is the only place the list adapter is created, so a success state has
                    // to arrive before any filtered state uses calculationsAdapter.
                    initRecyclerView(it.calculations)
                }
                is CalculationsState.CalculationsEmpty -> {
                    // With no data at all the filters are hidden too, since there is nothing to
                    // filter.
                    binding.layoutFilters.isVisible = false
                    binding.emptyCalculationLayout.isVisible = true
                }
                is CalculationsState.CalculationsEmptyFiltered -> {
                    // Only the list is hidden here and the filter bar stays, so the user can widen
                    // the filters again.
                    binding.recyclerViewCalclulations.isVisible = false
                    binding.emptyCalculationLayout.isVisible = true
                }
                is CalculationsState.CalculationFiltered -> {
                    // Brings the list back after an earlier empty filtered result had hidden it.
                    if (binding.recyclerViewCalclulations.visibility == View.GONE) {
                        binding.recyclerViewCalclulations.isVisible = true
                        binding.emptyCalculationLayout.isVisible = false
                    }
                    calculationsAdapter.updateCalculationList(
                        it.calculations.asReversed()
                    )
                }
                else -> {
                    CalculationsState.DefaultState
                }
            }
        }
    }

    private fun initCalculationsTypeSelector() {
        vm.typesSelectorState.observe(viewLifecycleOwner) {
            when (it) {
                is CalculationsTypesSelectorState.CalculationsIsTypeSelector -> {
                    val typesSelectorList = it.typesSelectorList

                    // If the fragment is detached, context is null and the field gets a null
                    // adapter.
                    val adapter = context?.let {
                        ArrayAdapter(
                            it,
                            R.layout.spinner,
                            typesSelectorList
                        )
                    }

                    binding.textInputEditTextType.setAdapter(adapter)
                    binding.textInputEditTextType.onItemClickListener = selectionListener()
                }
                is CalculationsTypesSelectorState.CalculationsHideTypesSelector -> {
                    binding.textInputLayoutType.isVisible = false
                }
                else -> {
                    CalculationsTypesSelectorState.DefaultState
                }
            }
        }
    }

    private fun initDateSelector() {
        initMonthSelector()
        initYearsSelector()

        // The emitted value is ignored, and any emission hides the date filter row.
        vm.goneVisiblePeriods.observe(viewLifecycleOwner) {
            binding.dateFilters.visibility = View.GONE
        }
    }

    private fun initMonthSelector() {
        vm.monthsSelector.observe(viewLifecycleOwner) { months ->
            val adapter = context?.let {
                ArrayAdapter(
                    it,
                    R.layout.spinner, months
                )
            }

            binding.textInputEditTextMonth.setAdapter(adapter)
            binding.textInputEditTextMonth.onItemClickListener = selectionListener()
        }
    }

    private fun initYearsSelector() {
        vm.yearsSelector.observe(viewLifecycleOwner) { years ->
            val adapter = context?.let {
                ArrayAdapter(
                    it,
                    R.layout.spinner, years
                )
            }

            binding.textInputEditTextYear.setAdapter(adapter)
            binding.textInputEditTextYear.onItemClickListener = selectionListener()
        }
    }

    private fun initRecyclerView(calculationsList: List<Calculations>) {
        binding.recyclerViewCalclulations.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // The adapter gets a reversed view of the list, so rows appear in the reverse of the order
        // the ViewModel supplies.
        calculationsAdapter = CalculationsAdapter(calculationsList.asReversed(), getAccountId())
        binding.recyclerViewCalclulations.adapter = calculationsAdapter
    }

    private fun selectionListener(): AdapterView.OnItemClickListener {
        // The same listener serves the type, month and year fields, and it ignores which item was
        // picked because setCalculationsFilters reads every field's current text.
        return AdapterView.OnItemClickListener { _, _, _, _ ->
            setCalculationsFilters()
        }
    }

    private fun setCalculationsFilters() {
        // A key is added only for a non-empty field. For example, a chosen month with an empty
        // type and year gives a map holding only "month", and only the month icon switches to
        // clear.
        val filtersMap = mutableMapOf<String, String>()

        if (binding.textInputEditTextType.text.toString().isNotEmpty()) {
            filtersMap["type"] = binding.textInputEditTextType.text.toString()
        }

        if (binding.textInputEditTextMonth.text.toString().isNotEmpty()) {
            setClearIcon(binding.textInputLayoutMonth)
            filtersMap["month"] = binding.textInputEditTextMonth.text.toString()
        }

        if (binding.textInputEditTextYear.text.toString().isNotEmpty()) {
            setClearIcon(binding.textInputLayoutYear)
            filtersMap["year"] = binding.textInputEditTextYear.text.toString()
        }

        // The chart follows the chosen type (an empty type charts all of them).
        vm.setLineChartData(binding.textInputEditTextType.text.toString())

        // Receives the raw month and year text, empty strings included, separately from the filter
        // map.
        vm.filtersAreEmpty(
            binding.textInputEditTextMonth.text.toString(),
            binding.textInputEditTextYear.text.toString()
        )

        vm.getCalculationsWithFilters(filtersMap)
    }

    private fun setClearIcon(textInputLayout: TextInputLayout) {
        // The tag switch makes the next end icon click clear the field instead of opening the
        // dropdown.
        textInputLayout.tag = clearFilterTag

        textInputLayout.setEndIconDrawable(
            context?.getDrawable(
                R.drawable.ic_del
            )
        )
    }

    private fun clearFilterMonthAndYear(
        textInputLayout: TextInputLayout,
        textView: MaterialAutoCompleteTextView
    ) {
        // A layout whose tag is still null or the arrow tag falls to the else branch and opens its
        // dropdown.
        if (textInputLayout.tag == clearFilterTag) {
            textInputLayout.editText?.text?.clear()

            // The field is emptied before the reset and the new filter pass, so the cleared value
            // is left out of the rebuilt map.
            textInputLayout.tag = arrowFilterTag

            textInputLayout.setEndIconDrawable(
                context?.getDrawable(R.drawable.ic_arrow_drop_down_20)
            )

            setCalculationsFilters()
        } else {
            textView.showDropDown()
        }
    }

    private fun initLineChart() {
        // The chart is configured and filled only on the success state, while the other states
        // only switch visibility and the wrapper height.
        vm.lineChartState.observe(viewLifecycleOwner) {
            when (it) {
                is LineChartState.LineChartCalculationsSuccess -> setLineChart(it.lineData)
                is LineChartState.LineChartVisible -> {
                    binding.linechartCalculations.visibility = View.VISIBLE
                    binding.linechartTitle.visibility = View.VISIBLE
                    //Устанавливает фиксированную высоту для отображения линейки
                    binding.calculationsContentWrapper.layoutParams.height = 0
                }
                is LineChartState.LineChartGone, LineChartState.LineChartHidden -> {
                    binding.linechartCalculations.visibility = View.GONE
                    binding.linechartTitle.visibility = View.GONE
                    //Устанавливает адаптивную высоту для отображения пустого контейнера
                    binding.calculationsContentWrapper.layoutParams.height =
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                }
                else -> LineChartState.DefaultState
            }
        }
    }

    private fun setLineChart(lineData: LineData) {
        //Выравнивание подписей внизу
        binding.linechartCalculations.xAxis.position = XAxis.XAxisPosition.BOTTOM
        //Функция, возвращающая дату для подписи
        binding.linechartCalculations.xAxis.setValueFormatter { _, _ ->
            vm.getChartDate()
        }
        //Удаление границ
        binding.linechartCalculations.xAxis.setDrawAxisLine(false)
        //Цвет подписей
        binding.linechartCalculations.xAxis.textColor = R.color.dark_gray
        //Позволяет отображать подписи в зависимости от частоты
        binding.linechartCalculations.xAxis.setGranularityEnabled(true)
        //Минимальное расстояние между подписями
        binding.linechartCalculations.xAxis.granularity = 1f
        //Не даёт обрезать подписи по краям
        binding.linechartCalculations.xAxis.setAvoidFirstLastClipping(true)
        //Отключает отображение линий на фоне
        binding.linechartCalculations.xAxis.setDrawGridLines(false)
        //Расстояние от краев
        binding.linechartCalculations.xAxis.spaceMin = 0.2f
        binding.linechartCalculations.xAxis.spaceMax = 0.2f

        //Отключает подписи, справа
        binding.linechartCalculations.axisRight.isEnabled = false

        //Удаление границ
        binding.linechartCalculations.axisLeft.setDrawAxisLine(false)

        //Цвет подписей
        binding.linechartCalculations.axisLeft.textColor = R.color.dark_gray

        //Отключает борт
        binding.linechartCalculations.setDrawBorders(false)

        //Отключает заголовок описания
        binding.linechartCalculations.description.isEnabled = false
        //Отключает отображение используемых категорий
        binding.linechartCalculations.legend.isEnabled = false

        // Touch is turned off, so the chart cannot be panned, zoomed or highlighted.
        binding.linechartCalculations.setTouchEnabled(false)

        // Styling is applied before the data is set, and invalidate() then redraws with both.
        binding.linechartCalculations.data = lineData
        binding.linechartCalculations.invalidate()
    }

    private fun initFilterBarBehavior() {
        // The diagram button and its wrapper are always shown or hidden together.
        vm.buttonState.observe(viewLifecycleOwner) {
            when (it) {
                is DiagramButtonState.DiagramButtonGone -> {
                    binding.diagramBtnWrapper.visibility = View.GONE
                    binding.diagramBtn.visibility = View.GONE
                }
                is DiagramButtonState.DiagramButtonVisible -> {
                    binding.diagramBtnWrapper.visibility = View.VISIBLE
                    binding.diagramBtn.visibility = View.VISIBLE
                }
                else -> {
                    DiagramButtonState.DefaultState
                }
            }
        }

        // Each app bar offset change installs a new scroll listener that replaces the previous
        // one, so the scroll handler always works with the latest offset and scroll range.
        binding.fragmentCalcAppbarContainer.addOnOffsetChangedListener { appbar, offset ->
            binding.nestedviewCalculations.setOnScrollChangeListener { view: NestedScrollView, _, scrollY, _, _ ->
                if (scrollY == 0) {
                    (context as MainActivity).toggleRefreshing(true)
                } else {
                    (context as MainActivity).toggleRefreshing(false)
                }

                // The visibility check runs only while the chart is laid out, so a hidden chart
                // sends no checks to the ViewModel.
                if (binding.linechartCalculations.visibility != View.GONE) {
                    vm.checkIfViewIsVisible(
                        nestedScrollView = view,
                        verticalOffset = offset,
                        totalScrollRange = appbar.totalScrollRange,
                        view = binding.linechartCalculations
                    )
                }
            }
        }

        // The wrapper and the button do the same thing: scroll the content to the top and expand
        // the app bar, which brings the chart back into view.
        binding.diagramBtnWrapper.onClick {
            binding.nestedviewCalculations.scrollTo(0, 0)
            binding.fragmentCalcAppbarContainer.setExpanded(true)
        }

        binding.diagramBtn.onClick {
            binding.nestedviewCalculations.scrollTo(0, 0)
            binding.fragmentCalcAppbarContainer.setExpanded(true)
        }
    }

    /**
     * Returns a fixed screen name string for BaseFragment.
     */
    override fun getScreenName(): String {
        return "Начисления android"
    }
}
