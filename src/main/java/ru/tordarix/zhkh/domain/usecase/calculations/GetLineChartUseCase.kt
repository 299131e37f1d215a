/*
 * Turns a list of billing periods into line chart points and axis labels in month/short-year form.
 * execute keeps all periods, or only the last six when there are more, reads one value per period
 * chosen by the filter, and returns the points sorted by x. The labels are stored in mDates as a
 * side effect, so getDates gives the labels of the most recent execute call on non-empty data and
 * must be read after that call.
 */
package ru.tordarix.zhkh.domain.usecase.calculations

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.EntryXComparator
import ru.tordarix.zhkh.domain.models.Calculations
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate
import java.util.Collections

// Number of most recent periods shown when there are more than this many
private const val SIZE_OFFSET = 6

class GetLineChartUseCase {

    private val methodsForWorkWithDate = MethodsForWorkWithDate()
    /**
     * Holds the x axis labels, one per kept period. It starts empty and each execute call on
     * non-empty data replaces it.
     */
    private var mDates: List<String> = ArrayList()

    /**
     * Returns null for empty data and leaves mDates as it was. Filter 0 sums the first two items
     * of each period, 1 takes the first item and 2 takes the second. Any other value gives an
     * empty list unless there is exactly one period.
     */
    fun execute(data: List<Calculations>, filter: Int): List<Entry>? {
        return if (data.isEmpty()) {
            null
        } else {
            val entries = if (data.size > SIZE_OFFSET) getDataWithOffset(data, filter) else getDataWithoutOffset(data, filter)

            // The helpers add entries from the last index down, so sorting by x puts them back in
            // ascending order.
            Collections.sort(entries, EntryXComparator())

            entries
        }
    }

    fun getDates(): List<String> {
        return mDates
    }

    private fun getDataWithOffset(data: List<Calculations>, filter: Int): List<Entry> {
        val xVals: ArrayList<String> = arrayListOf()
        val yVals: ArrayList<Float> = arrayListOf()
        val chkhData = arrayListOf<Entry>()

        val size = data.size
        // Starts six periods from the end, so with 10 periods the indices 4 to 9 get labels.
        var i = size - SIZE_OFFSET
        while (i < size) {
            val month = methodsForWorkWithDate.getCorrectMonthAsInt(data[i].period)
            // Taking the year modulo 1000 shortens it, so 2023 gives 23, and with a month value of
            // 2 the label reads 3/23.
            val year = methodsForWorkWithDate.getCorrectYearCalculation(data[i].period) % 1000
            val stringDate = String.format("%d/%d", month + 1, year)
            xVals.add(stringDate)
            i++
        }
        // Mapping keeps one element per period, so size1 equals the number of periods, not the
        // number of items.
        val size1 = data.map {
            it.calculationListItems
        }.size
        val size2 = data.size
        when {
            size1 == 1 -> {
                val size21 = size2
                for (i1 in size - SIZE_OFFSET until size21) {
                    yVals.add(data.map {
                        it.calculationListItems
                    }.map {
                        it.map { item ->
                            item.calculated
                        }
                    }[i1][0].toDouble().toFloat())
                }
            }
            // For a period with two or more items, the first two calculated values are added
            // together. A period with no items adds no value to yVals.
            filter == 0 -> {
                val size22 = size2
                for (i1 in size - SIZE_OFFSET until size22) {
                    when {
                        data[i1].calculationListItems.size == 1 -> {
                            yVals.add(data.map {
                                it.calculationListItems
                            }.map {
                                it.map { item ->
                                    item.calculated
                                }
                            }[i1][0].toDouble().toFloat())
                        }
                        data[i1].calculationListItems.size > 1 -> {
                            yVals.add(data.map {
                                it.calculationListItems
                            }.map {
                                it.map { item ->
                                    item.calculated
                                }
                            }[i1][0].toDouble().toFloat() + data.map {
                                it.calculationListItems
                            }.map {
                                it.map { item ->
                                    item.calculated
                                }
                            }[i1][1].toDouble().toFloat())
                        }
                    }
                }
            }
            filter == 1 -> {
                val size23 = size2
                for (i1 in size - SIZE_OFFSET until size23) {
                    yVals.add(data.map {
                        it.calculationListItems
                    }.map {
                        it.map { item ->
                            item.calculated
                        }
                    }[i1][0].toDouble().toFloat())
                }
            }
            // Reads the second item of each period, so a period with fewer than two items throws
            // IndexOutOfBoundsException.
            filter == 2 -> {
                val size24 = size2
                for (i1 in size - SIZE_OFFSET until size24) {
                    yVals.add(data.map {
                        it.calculationListItems
                    }.map {
                        it.map { item ->
                            item.calculated
                        }
                    }[i1][1].toDouble().toFloat())
                }
            }
        }
        mDates = xVals
        // The x value is the position within yVals, 0 to 5 here, not the index in data.
        for (i1 in yVals.indices.reversed()) {
            chkhData.add(Entry(i1.toFloat(), yVals[i1]))
        }
        return chkhData
    }

    private fun getDataWithoutOffset(data: List<Calculations>, filter: Int): List<Entry> {
        val xVals: ArrayList<String> = arrayListOf()
        val yVals: ArrayList<Float> = arrayListOf()
        val chkhData = arrayListOf<Entry>()

        // Builds one label per period in data order, in the same format as getDataWithOffset.
        for (calculations in data) {
            val month = methodsForWorkWithDate.getCorrectMonthAsInt(calculations.period)
            val year = methodsForWorkWithDate.getCorrectYearCalculation(calculations.period) % 1000
            val stringDate = String.format("%d/%d", month + 1, year)
            xVals.add(stringDate)
        }
        val size1 = data.map {
            it.calculationListItems
        }.size
        val size2 = data.size
        when {
            // When there is exactly one period, its first item is used whatever the filter is.
            size1 == 1 -> {
                for (i in 0 until size2) {
                    yVals.add(data.map {
                        it.calculationListItems
                    }.map {
                        it.map { item ->
                            item.calculated
                        }
                    }[i][0].toDouble().toFloat())
                }
            }
            // Uses the same rule as the offset version: the sum of the first two items, or the
            // first item alone when a period has only one.
            filter == 0 -> {
                for (i in 0 until size2) {
                    when {
                        data[i].calculationListItems.size == 1 -> {
                            yVals.add(data.map {
                                it.calculationListItems
                            }.map {
                                it.map { item ->
                                    item.calculated
                                }
                            }[i][0].toDouble().toFloat())
                        }
                        data[i].calculationListItems.size > 1 -> {
                            yVals.add(data.map {
                                it.calculationListItems
                            }.map {
                                it.map { item ->
                                    item.calculated
                                }
                            }[i][0].toDouble().toFloat() + data.map {
                                it.calculationListItems
                            }.map {
                                it.map { item ->
                                    item.calculated
                                }
                            }[i][1].toDouble().toFloat())
                        }
                    }
                }
            }
            filter == 1 -> {
                for (i in 0 until size2) {
                    yVals.add(data.map {
                        it.calculationListItems
                    }.map {
                        it.map { item ->
                            item.calculated
                        }
                    }[i][0].toDouble().toFloat())
                }
            }
            // Throws IndexOutOfBoundsException when a period has fewer than two items.
            filter == 2 -> {
                for (i in 0 until size2) {
                    yVals.add(data.map {
                        it.calculationListItems
                    }.map {
                        it.map { item ->
                            item.calculated
                        }
                    }[i][1].toDouble().toFloat())
                }
            }
        }
        // Overwrites the labels from any earlier call before the points are built.
        mDates = xVals
        // Adds points from last to first, and execute then sorts them in ascending order.
        for (i in yVals.indices.reversed()) {
            chkhData.add(Entry(i.toFloat(), yVals[i]))
        }
        return chkhData
    }
}
