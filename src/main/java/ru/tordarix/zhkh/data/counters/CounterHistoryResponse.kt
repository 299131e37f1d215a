/*
 * Response wrapper holding the success flag, the decoded history records and an error, all
 * nullable.
 */
package ru.tordarix.zhkh.data.counters

data class CounterHistoryResponse(
        val success: Boolean?,
        val data: List<CounterHistoryListResponse>?,
        val error: Error?
)
