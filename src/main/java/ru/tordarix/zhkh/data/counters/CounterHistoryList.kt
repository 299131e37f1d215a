/*
 * Flat history row of a counter and tariff, with value, date and status as strings.
 */
package ru.tordarix.zhkh.data.counters

data class CounterHistoryList(
        val counterId: String,
        val tariffId: String,
        val value: String,
        val date: String,
        val status: String
)
