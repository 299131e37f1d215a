/*
 * Loads an account's charges and publishes the list, selector and chart states through LiveData.
 * Later filter calls republish only the part they change. getCalculations must run first because
 * it fills chartData and typesList for setLineChartData, and building the chart fills chartDates
 * for getChartDate. Once the chart is in LineChartGone, it stays gone until a load with enough
 * charges.
 */
package ru.tordarix.zhkh.sections.fragment.calculations

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import ru.tordarix.zhkh.domain.models.Calculations
import ru.tordarix.zhkh.domain.usecase.account.GetAccountUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetCalculationsTypeSelectorUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetCalculationsUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetCalculationsWithFiltersUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetLineChartUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetMonthSelectorUseCase
import ru.tordarix.zhkh.domain.usecase.calculations.GetYearsSelectorUseCase
import ru.tordarix.zhkh.logic.ResourceUtils

class CalculationsViewModel (
    private val getCalculationsUseCase: GetCalculationsUseCase,
    private val getCalculationsTypeSelectorUseCase: GetCalculationsTypeSelectorUseCase,
    private val getCalculationsWithFiltersUseCase: GetCalculationsWithFiltersUseCase,
    private val getMonthSelectorUseCase: GetMonthSelectorUseCase,
    private val getYearsSelectorUseCase: GetYearsSelectorUseCase,
    private val getAccountUseCase: GetAccountUseCase,
    private val getLineChartUseCase: GetLineChartUseCase
): ViewModel() {

    // Получение начислений и установка выбранных фильтров + установка состояния списка фильтров - имеются/отсутствуют
    private val resultCalculationsMutable = MutableLiveData<CalculationsState>(CalculationsState.DefaultState)
    /**
     * Stays DefaultState until getCalculations or getCalculationsWithFilters posts a result.
     */
    var calculationsState: LiveData<CalculationsState> = resultCalculationsMutable

    private val resultTypesSelectorMutable = MutableLiveData<CalculationsTypesSelectorState>(CalculationsTypesSelectorState.DefaultState)
    var typesSelectorState: LiveData<CalculationsTypesSelectorState> = resultTypesSelectorMutable

    /**
     * Refilled on each non-empty load, while an empty load keeps the previous months.
     */
    private val resultMonthsSelectorMutable = MutableLiveData<Array<String>>(emptyArray())
    var monthsSelector: LiveData<Array<String>> = resultMonthsSelectorMutable

    private val resultYearsSelectorMutable = MutableLiveData<List<String>>(emptyList())
    var yearsSelector: LiveData<List<String>> = resultYearsSelectorMutable

    // Live data для ограниченного функционала приложения
    private val _goneVisiblePeriods = MutableLiveData<Unit>()
    /**
     * Has no initial value, so observers get nothing until a limited account loads.
     */
    var goneVisiblePeriods: LiveData<Unit> = _goneVisiblePeriods

    // Получение данный диаграммы
    private val resultCalculationsChartMutable = MutableLiveData<LineChartState>(LineChartState.DefaultState)
    var lineChartState: LiveData<LineChartState> = resultCalculationsChartMutable

    // Состояние кнопки вызова диаграммы
    private val resultDiagramButtonStateMutable = MutableLiveData<DiagramButtonState>(DiagramButtonState.DefaultState)
    var buttonState: LiveData<DiagramButtonState> = resultDiagramButtonStateMutable


    /**
     * Null until the first non-empty load. Filtered results never replace it, so the chart is
     * built from the full list.
     */
    private var chartData: List<Calculations>? = null
    /**
     * setLineChartData maps its first three entries to chart filters 0 to 2.
     */
    private var typesList: List<String> = emptyList()
    /**
     * Next index into chartDates, reset to 0 on each non-empty load.
     */
    private var chartDatesIterator = 0
    private var chartDates: List<String> = mutableListOf()

    // Получение начислений
    fun getCalculations(accountId: String) {
        // Runs before the empty check, so a limited account posts goneVisiblePeriods even when it
        // has no charges.
        getLimitationApp(accountId)
        val calculationsList = getCalculationsUseCase.execute(accountId)
        if (calculationsList.isNotEmpty()) {
            resultCalculationsMutable.value = CalculationsState.CalculationsSucceed(calculationsList)
            // Must run before setLineChartData, which reads the typesList stored here.
            getCalculationsTypesSelector()
            chartData = calculationsList
            chartDatesIterator = 0
            // Rebuilds the chart from the new chartData, which also replaces chartDates.
            setLineChartData("")
            getCalculationsMonthsSelector()
            getCalculationsYearsSelector()
        } else {
            // The selectors, typesList and chartData keep their previous values.
            resultCalculationsMutable.value = CalculationsState.CalculationsEmpty
            // При пустом списке - отсутствует диаграмма
            resultCalculationsChartMutable.value = LineChartState.LineChartGone
        }
    }

    // Проверка наличия фильтров
    fun filtersAreEmpty(months: String, years: String) {
        // With no month and no year chosen the chart is shown, and any chosen filter hides it
        // along with the diagram button. A chart in LineChartGone is never changed here.
        if (months.isEmpty() && years.isEmpty()) {
            if (resultCalculationsChartMutable.value != LineChartState.LineChartGone)
                resultCalculationsChartMutable.value = LineChartState.LineChartVisible
        } else {
            if (resultCalculationsChartMutable.value != LineChartState.LineChartGone) {
                resultCalculationsChartMutable.value = LineChartState.LineChartHidden
                resultDiagramButtonStateMutable.value = DiagramButtonState.DiagramButtonGone
            }
        }
    }

    fun checkIfViewIsVisible(nestedScrollView: NestedScrollView, verticalOffset: Int, totalScrollRange: Int,
        view: View
    ) {
        // The button shows only when the view is not wholly within the visible area and the
        // absolute offset equals the range, for example offset -300 with range 300. In every other
        // case it is hidden.
        if(!isViewVisible(nestedScrollView, view) && Math.abs(verticalOffset) == totalScrollRange) {
            resultDiagramButtonStateMutable.value = DiagramButtonState.DiagramButtonVisible
        } else {
            resultDiagramButtonStateMutable.value = DiagramButtonState.DiagramButtonGone
        }
    }


    //Фильтрация начислений по параметрам
    fun getCalculationsWithFilters(filterParams: Map<String, String>) {
        // Only the list state changes here, and the chart and selectors keep what getCalculations
        // set.
        val calculationsList = getCalculationsWithFiltersUseCase.execute(filterParams)
        if(calculationsList.isNotEmpty()) {
            resultCalculationsMutable.value = CalculationsState.CalculationFiltered(calculationsList)
        } else {
            resultCalculationsMutable.value = CalculationsState.CalculationsEmptyFiltered
        }
    }


    /*      Диаграмма       */

    // Установка данных для диаграммы
    fun setLineChartData(filterParameter: String) {
        val colorLight = Color.parseColor("#00BCD4")
        // A null list (through orEmpty) or fewer than two charges gives LineChartGone. With two or
        // more, chartData is non-null for the !! below.
        if (chartData.orEmpty().size >= 2) {
            val filter = if (!typesList.isNullOrEmpty() && typesList.size > 2) {
                // With types [A, B, C, D], C gives filter 2 and D gives 0, because only the first
                // three types are matched.
                if (filterParameter == typesList[0]) 0 else if (filterParameter == typesList[1]) 1 else if (filterParameter == typesList[2]) 2 else 0
            } else {
                // With two or fewer types the selector is hidden and filter 1 is used whatever the
                // parameter is.
                1
            }
            val data = getChartData(colorLight, chartData!!, filter)
            resultCalculationsChartMutable.value = LineChartState.LineChartCalculationsSuccess(data)
        } else {
            //При наличии мало - либо отсутствии начислений - диаграмма не отображается
            resultCalculationsChartMutable.value = LineChartState.LineChartGone
        }

    }

    // Получение очередной даты для диаграммы
    fun getChartDate(): String {
        // Cycles through the dates, so with d0, d1, d2 successive calls return d0, d1, d2, d0. If
        // chartDates is empty, reading index 0 throws.
        if (chartDatesIterator >= chartDates.size) {
            chartDatesIterator = 0
        }
        val date = chartDates[chartDatesIterator]
        chartDatesIterator++
        return date
    }

    // ______________________________________приватные методы_______________________________________

    //Просчет данных для диаграммы исходя из выбранного фильтра
    private fun getChartData(color: Int, calculations: List<Calculations>, filter: Int): LineData {
        // chartDates is read from getDates after execute, and getChartDate then walks through it.
        val chartEntry = getLineChartUseCase.execute(calculations, filter)
        val set1: LineDataSet
        set1 = LineDataSet(chartEntry, "Динамика изменения суммы начислений")
        chartDates = getLineChartUseCase.getDates()
        set1.axisDependency = YAxis.AxisDependency.LEFT
        set1.lineWidth = 4.5f
        set1.circleRadius = 4.5f
        // A zero hole radius with a hole colour equal to the line colour draws solid points, and a
        // value text size of 0 hides the value labels.
        set1.setCircleHoleRadius(0f)
        set1.setCircleColor(color)
        set1.setCircleHoleColor(color)
        set1.valueTextSize = 0f
        set1.mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        set1.setDrawFilled(false)
        set1.color = color
        return LineData(set1)
    }

    // Проверка видимости View после начала скроллинга
    private fun isViewVisible(nestedScrollView: NestedScrollView, view: View): Boolean {
        val scrollBounds = Rect()
        nestedScrollView.getDrawingRect(scrollBounds)
        var top = 0f
        var rootView: View = view
        // Adds up y from the view through its parents to the first NestedScrollView ancestor,
        // which gives the view's top within the scroll content. A parent that is not a View before
        // that point makes the cast fail.
        while (rootView !is NestedScrollView) {
            top += rootView.y
            rootView = rootView.parent as View
        }
        val bottom = top + view.height
        val visibility: Boolean
        // The view must lie strictly inside the bounds. With bounds 100 to 900, a view at 850 with
        // height 100 ends at 950 and counts as not visible.
        visibility = scrollBounds.top < top && scrollBounds.bottom > bottom
        return visibility
    }

    // Получаем значения для селектора фильтра - Услуга
    private fun getCalculationsTypesSelector() {
        val typesList = getCalculationsTypeSelectorUseCase.execute()
        this.typesList = typesList
        // Uses the same more-than-two threshold that setLineChartData uses to map a type to a
        // filter.
        if (typesList.size > 2) {
            resultTypesSelectorMutable.value = CalculationsTypesSelectorState.CalculationsIsTypeSelector(typesList)
        } else {
            resultTypesSelectorMutable.value = CalculationsTypesSelectorState.CalculationsHideTypesSelector
        }
    }

    // Получаем значения для селектора фильтра - Месяц
    private fun getCalculationsMonthsSelector() {
        val monthsList = getMonthSelectorUseCase.execute()
        resultMonthsSelectorMutable.value = monthsList
    }

    // Получаем значения для селектора фильтра - Год
    private fun getCalculationsYearsSelector() {
        val yearsList = getYearsSelectorUseCase.execute()
        // asReversed gives a reversed view of the use case's list.
        resultYearsSelectorMutable.value = yearsList.asReversed()
    }

    // Получаем значение ограниченного типа начислений по выбранному лицевому счету
    private fun getLimitationApp(accountId: String) {
        val account = getAccountUseCase.execute(accountId)
        // A null account or any other limitationApp value posts nothing, so the periods are never
        // restored here.
        if(account?.limitationApp == ResourceUtils.LIMITED) {
            _goneVisiblePeriods.value = Unit
        }
    }
}

/**
 * These values equal the chart literals above: the two-charge minimum, zero size for hidden parts,
 * the 4.5 line width, the line colour and the dataset label.
 */
private const val MIN_SIZE = 2
private const val HIDDEN_ELEMENTS_WIDTH = 0f
private const val CHART_WIDTH = 4.5f
private const val CHART_COLOR_STRING = "#00BCD4"
private const val CHART_DATASET_LABEL = "Динамика изменения суммы начислений"
