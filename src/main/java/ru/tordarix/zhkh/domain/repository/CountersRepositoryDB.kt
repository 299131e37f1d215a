/*
 * Declares local storage for counters and their history, where history reads and deletes are keyed
 * by counter id.
 */
package ru.tordarix.zhkh.domain.repository

import ru.tordarix.zhkh.data.counters.CounterHistoryData
import ru.tordarix.zhkh.data.counters.CounterHistoryList
import ru.tordarix.zhkh.domain.models.Counter

interface CountersRepositoryDB {

    fun getCountersList(): List<Counter>
    fun saveCounters(counters : List<Counter>)
    fun deleteCounterHistory(counterId : String)
    fun getCounterHistory(counterId : String) : List<CounterHistoryData>
    /**
     * Saving takes history grouped into lists, while reading returns flat entries for one counter.
     */
    fun saveCounterHistory(counterHistories: List<CounterHistoryList>)
}
