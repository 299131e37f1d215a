/*
 * Declares suspend network calls that fetch counters by token and a counter's history by
 * parameters.
 */
package ru.tordarix.zhkh.domain.repository

import retrofit2.Response

import ru.tordarix.zhkh.data.counters.CounterHistoryParams
import ru.tordarix.zhkh.data.counters.CounterHistoryResponse
import ru.tordarix.zhkh.data.counters.CountersResponse

interface CountersRepositoryService {
    /**
     * Returns the raw Retrofit Response, so callers can check the status and body.
     */
    suspend fun getCounters(token : String):  Response<CountersResponse>
    suspend fun getCounterHistory(params : CounterHistoryParams):  Response<CounterHistoryResponse>
}
