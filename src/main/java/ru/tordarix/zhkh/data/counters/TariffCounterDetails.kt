/*
 * Pairs a tariff's name with a numeric reading value.
 */
package ru.tordarix.zhkh.data.counters

data class TariffCounterDetails(
    val tariffName: String,
    val value: Double
)
