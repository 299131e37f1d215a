/*
 * Loads an account's calculation entries from the database and caches them in calculationList. The
 * filter, type-selector and year-selector methods all read that cache, so getCalculations must run
 * before them. Limited accounts keep only their last entry, and items are marked as paid by
 * matching them against payment history. Type filtering works by position in typesCalculationList,
 * which getCalculationsTypeSelector rebuilds, so that selector has to be built before a type
 * filter is applied.
 */
package ru.tordarix.zhkh.repository

import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.CalculationList
import ru.tordarix.zhkh.domain.models.Calculations
import ru.tordarix.zhkh.domain.repository.CalculationsRepository
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate
import ru.tordarix.zhkh.logic.ResourceUtils

class CalculationsRepositoryImpl(
    private val dbOperations: DBOperations,
    private val methodsForWorkWithDate: MethodsForWorkWithDate
) : CalculationsRepository {
    /**
     * Index 0 holds the catch-all label. getCalculationsTypeSelector keeps it and replaces every
     * later entry, so choosing it matches no special position in getListFilterWithType and keeps
     * all items.
     */
    private val typesCalculationList = mutableListOf<String>(
        "Все доступные начисления"
    )

    /**
     * This cache is replaced on every getCalculations call and shared by all the filters and
     * selectors.
     */
    private var calculationList = mutableListOf<Calculations>()

    override fun getCalculations(accountId: String): MutableList<Calculations> {
        calculationList =
            dbOperations.getCalculations(accountId)
        // When the account is absent, the value falls back to "N" before it is compared with
        // LIMITED.
        val limitationApp = dbOperations.getAccount(accountId)?.limitationApp ?: "N"
        if(limitationApp == ResourceUtils.LIMITED){
            // The list returned by the database is trimmed in place.
            calculationList = getLastCalculation(calculationList)
        }
        // Payment marking runs after trimming, so it only touches the entries that were kept.
        setPayCalculations(accountId)
        return calculationList
    }

    override fun getCalculationsWithFilters(filterParams: Map<String, String>): MutableList<Calculations> {
        // Each filter builds a new list, so the cache itself is never narrowed. With no filters
        // given, the cached list object itself is returned.
        var tempList = calculationList
        val curMonth = filterParams[MONTH] ?: ""
        val curYear = filterParams[YEAR] ?: ""
        val curType = filterParams[TYPE] ?: ""

        // When both month and year are given, both must match. When only one is given, it filters
        // on its own. Empty strings count as absent.
        if (curMonth.isNotEmpty() && curYear.isNotEmpty()) {
            tempList = getListFilterWithMonthAndYear(tempList, curMonth, curYear)
        } else if (curMonth.isNotEmpty()) {
            tempList = getListFilterWithMonth(tempList, curMonth)
        } else if (curYear.isNotEmpty()) {
            tempList = getListFilterWithYear(tempList, curYear)
        }

        // The type filter is applied to the result of the period filter.
        if (curType.isNotEmpty()) {
            tempList = getListFilterWithType(tempList, curType)
        }

        return tempList
    }

    override fun getCalculationsTypeSelector(): MutableList<String> {
        val tempList = mutableListOf<String>()

        if (calculationList.isNotEmpty()) {

            // The names come from a single entry: the first one with more than one item, or else
            // the first entry. Types present only in other entries are not offered.
            val curCalcWithOverhouseExpences = calculationList.firstOrNull {
                it.calculationListItems.size > 1
            }
            val calculationItems =
                curCalcWithOverhouseExpences?.calculationListItems ?: calculationList[0].calculationListItems

            calculationItems.forEach {
                tempList.add(it.nameInvoice)
            }
        }

        // This removes everything after the label and also works when only the label is present.
        // The returned object is the internal list, which later calls change.
        typesCalculationList.subList(1, typesCalculationList.size).clear()
        typesCalculationList.addAll(tempList)
        return typesCalculationList
    }

    override fun getMonthsSelector(): Array<String> {
        return methodsForWorkWithDate.getMonthNamesSimple().toTypedArray()
    }

    override fun getYearsSelector(): MutableList<String> {
        val tmpYears = mutableListOf<String>()

        // There is one string per entry. distinct keeps the order in which years first appear.
        calculationList.forEach {
            tmpYears.add("${it.period.year}")
        }

        if (tmpYears.size > 1) {
            val tmpYearsWithoutDuplicates = tmpYears.distinct()
            return tmpYearsWithoutDuplicates.toMutableList()
        }

        return tmpYears
    }

    // Drops all entries except the last one
    private fun getLastCalculation(calculationsList: MutableList<Calculations>): MutableList<Calculations>{
        // For example, with 3 entries the first element is removed twice, leaving only the
        // original last entry.
        val listSize = calculationsList.size
        if (listSize > 1) {
            for (i in 0 until listSize-1){
                calculationsList.remove(calculationsList[0])
            }
        }
        return calculationsList
    }

    private fun getListFilterWithMonth(
        list: List<Calculations>,
        curMonth: String
    ): MutableList<Calculations> {
        // The standard filter returns an ArrayList, which is why the cast to MutableList succeeds.
        return list.filter {
            // The selector offers capitalised names, so the month is compared ignoring case.
            methodsForWorkWithDate.getCorrectMonthCalculation(it.period).equals(curMonth, true)
        } as MutableList<Calculations>
    }

    private fun getListFilterWithYear(
        list: List<Calculations>,
        curYear: String
    ): MutableList<Calculations> {
        return list.filter {
            "${it.period.year}" == curYear
        } as MutableList<Calculations>
    }

    private fun getListFilterWithMonthAndYear(
        list: List<Calculations>,
        curMonth: String,
        curYear: String
    ): MutableList<Calculations> {
        return list.filter {
            val tmpPeriod = methodsForWorkWithDate.getCorrectMonthCalculation(it.period)
            tmpPeriod.equals(curMonth, true) && "${it.period.year}" == curYear
        } as MutableList<Calculations>
    }

    // Position 1 keeps the main invoice items, position 2 the overhaul items, others keep everything
    private fun getListFilterWithType(
        list: List<Calculations>,
        curType: String
    ): MutableList<Calculations> {
        val tmpList = mutableListOf<Calculations>()

        // An unknown name gives -1, which, like 0 or any position above 2, falls through the when
        // and keeps every item. Positions 1 and 2 are tied to the literal invoice names, not to
        // whatever names the selector happened to list.
        val typePossition = typesCalculationList.indexOf(curType)

        list.forEach {
            var calculationListItems = it.calculationListItems

            when (typePossition) {
                1 -> {
                    calculationListItems = calculationListItems.filter {
                        it.nameInvoice == MAIN_INVOICE
                    } as MutableList<CalculationList>
                }

                2 -> {
                    calculationListItems = calculationListItems.filter {
                        it.nameInvoice == OVER_INVOICE
                    } as MutableList<CalculationList>
                }
            }

            // Entries whose items were all filtered out are dropped. Kept entries are new
            // Calculations objects, so the cached ones are not modified.
            if (calculationListItems.isNotEmpty()) {
                tmpList.add(
                    Calculations(
                        it.period,
                        calculationListItems
                    )
                )
            }
        }

        return tmpList
    }

    /**
     * An item counts as paid if any history record finished in the same month and year as the
     * item's lastPaymentDate and has the same invoice name. Flags are only ever set to true, never
     * cleared.
     */
    private fun setPayCalculations(accountId: String) {
        val payHistory = dbOperations.getPayHistory(accountId)
        calculationList.forEach {
            it.calculationListItems.forEach { calculation ->
                val isPayed = payHistory.any { payHistory ->
                    payHistory.finishDate?.month == calculation.lastPaymentDate.month &&
                            payHistory.finishDate?.year == calculation.lastPaymentDate.year &&
                            payHistory.invoiceName == calculation.nameInvoice
                }
                if (isPayed) {
                    calculation.isPayed = true
                }
            }
        }
    }

    /**
     * These are the keys read from the filterParams map.
     */
    companion object {
        const val MONTH = "month"
        const val YEAR = "year"
        const val TYPE = "type"
    }
}
