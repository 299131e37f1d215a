/*
 * Line chart states; only LineChartCalculationsSuccess carries data, the LineData to draw, while
 * the objects signal visibility.
 */
package ru.tordarix.zhkh.sections.fragment.calculations

import com.github.mikephil.charting.data.LineData

sealed class LineChartState{
    object LineChartVisible: LineChartState()
    object LineChartGone: LineChartState()
    object LineChartHidden: LineChartState()
    object DefaultState : LineChartState()
    class LineChartCalculationsSuccess(val lineData: LineData)
        : LineChartState()
}
