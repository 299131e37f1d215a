/*
 * Declares how calculation records are fetched, for an account or through a filter map, and
 * supplies the month, year and type selector values.
 */
package ru.tordarix.zhkh.domain.repository

import ru.tordarix.zhkh.domain.models.Calculations

interface CalculationsRepository {

    fun getCalculations(accountId: String) : List<Calculations>?

    fun getMonthsSelector(): Array<String>

    fun getYearsSelector(): List<String>

    fun getCalculationsTypeSelector(): List<String>

    fun getCalculationsWithFilters(filterParams: Map<String,String>): List<Calculations>?

}
