/*
 * Joins network and local database access to meter counters. The suspend methods fetch counters
 * and paged history from the API on the IO dispatcher. The plain methods save and load them in the
 * database. Counter lists are scoped to the account id read from preferences at the moment of each
 * call, while history is keyed only by counter id.
 */
package ru.tordarix.zhkh.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import ru.tordarix.zhkh.data.counters.CounterHistoryData
import ru.tordarix.zhkh.data.counters.CounterHistoryList
import ru.tordarix.zhkh.data.counters.CounterHistoryParams
import ru.tordarix.zhkh.data.counters.CounterHistoryResponse
import ru.tordarix.zhkh.data.counters.CountersResponse
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.models.Counter
import ru.tordarix.zhkh.domain.repository.CountersRepositoryDB
import ru.tordarix.zhkh.domain.repository.CountersRepositoryService
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.CountersApi

class CountersRepositoryImpl(
    private val countersApi: CountersApi,
    private val db: DBOperations,
    private val preferencesUtils: PreferencesUtils
) : CountersRepositoryService, CountersRepositoryDB {

    /**
     * Switching to Dispatchers.IO lets callers start this fetch from the main thread.
     */
    override suspend fun getCounters(token: String): Response<CountersResponse>
        = withContext(Dispatchers.IO) {  countersApi.getCounters(token)}

    override suspend fun getCounterHistory(params: CounterHistoryParams): Response<CounterHistoryResponse> = withContext(Dispatchers.IO) {
        countersApi.getCountersHistory(
            params.token,
            params.meterId,
            params.page,
            params.limit
        )
    }

    /**
     * The account id is read when the call is made, so after an account switch counters are filed
     * under the new account.
     */
    override fun saveCounters(counters: List<Counter>) =
        db.saveCounters(counters, preferencesUtils.getCurrentAccountId())

    override fun getCountersList(): List<Counter> {
        // Reads only the current account's counters, matching how saveCounters stores them.
        val accountId = preferencesUtils.getCurrentAccountId()
        return db.getCounters(accountId)
    }

    override fun saveCounterHistory(counterHistories: List<CounterHistoryList>) =
        db.saveCounterHistory(counterHistories)

    override fun getCounterHistory(counterId: String): List<CounterHistoryData> {
        return db.getCounterHistory(counterId)
    }

    override fun deleteCounterHistory(counterId: String) =
        db.deleteCountersHistory(counterId)
}
