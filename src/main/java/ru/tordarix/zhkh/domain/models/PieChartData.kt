/*
 * Pairs mutable pie-chart entries with a sum already formatted as text.
 */
package ru.tordarix.zhkh.domain.models

import com.github.mikephil.charting.data.PieEntry

import java.util.ArrayList

data class PieChartData(var entries: ArrayList<PieEntry>, var calculatedSum: String)
