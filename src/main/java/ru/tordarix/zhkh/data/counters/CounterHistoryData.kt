/*
 * Holds one counter's history entry: Unix timestamp, year label, per-tariff details and status.
 */
package ru.tordarix.zhkh.data.counters

data class CounterHistoryData(
        val counterId: String,
        val dateUnix: Long,
        val year: String,
        val tariffCounterDetails: List<TariffCounterDetails>,
        val status: String
)
