/*
 * Turns a Date's month and year into display values using a fixed list of Russian month names, and
 * lists two-digit day numbers for pickers.
 */
package ru.tordarix.zhkh.logic

import ru.tordarix.vdgb_baseobjects.Date

/**
 * Month names and date parts of the periods that charges, invoices and auto-payments show.
 */
class MethodsForWorkWithDate {

    /**
     * Index 0 is January, so a month outside 0 to 11 makes getCorrectMonthCalculation fail with an
     * index error.
     */
    private val monthNames = listOf(
        "январь", "февраль", "март", "апрель", "май", "июнь",
        "июль", "август", "сентябрь", "октябрь", "ноябрь", "декабрь"
    )

    /** Month names, capitalised, January first. */
    fun getMonthNamesSimple(): List<String> = monthNames.map { it.replaceFirstChar(Char::uppercase) }

    /** The period's month name in lower case, e.g. "март". */
    fun getCorrectMonthCalculation(period: Date): String = monthNames[getCorrectMonthAsInt(period)]

    /** The period's month, 0-based. */
    fun getCorrectMonthAsInt(period: Date): Int = period.month

    /**
     * Returns the year field exactly as Date stores it.
     */
    fun getCorrectYearCalculation(period: Date): Int = period.year

    /** Days of the month a payment can be made on, "01" to "31". */
    fun getDays(): List<String> = (1..31).map { String.format("%02d", it) }
}
