/*
 * Invoice names and filter positions used by calculation type filtering.
 */
package ru.tordarix.zhkh.repository

private const val MAIN_CALC_POSITION = 1

private const val OVER_CALC_POSITION = 2

internal const val MAIN_INVOICE = "Основная квитанция"

internal const val OVER_INVOICE = "Капремонт"
