/*
 * Loads a counter's reading history for the fragment and publishes either the list or an empty
 * signal. It first gets a token, then launches a service request for page 1 with 20 entries. The
 * token-failure callback, both completion callbacks of the request and the coroutine exception
 * handler all end in getCounterHistory, which reads the database. The view therefore only ever
 * receives data read from the local store.
 */
package ru.tordarix.zhkh.fragments.counters.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.data.counters.CounterHistoryData
import ru.tordarix.zhkh.data.counters.CounterHistoryParams
import ru.tordarix.zhkh.domain.usecase.counters.GetCounterHistoriesFromDbUseCase
import ru.tordarix.zhkh.domain.usecase.counters.GetCounterHistoryFromServiceUseCase
import ru.tordarix.zhkh.service.Authentication

/**
 * Page number and limit are sent as strings, for example "1" and "20".
 */
private const val DEFAULT_PAGE = 1

private const val LIMIT_LOAD_COUNTER_HISTORIES = 20

class CounterHistoryViewModel(
    private val authentication: Authentication,
    private val getCounterHistoryFromServiceUseCase: GetCounterHistoryFromServiceUseCase,
    private val getCounterHistoriesFromDbUseCase: GetCounterHistoriesFromDbUseCase
) : ViewModel() {

    private val _counterHistories = MutableLiveData<List<CounterHistoryData>>()
    val counterHistories: LiveData<List<CounterHistoryData>> = _counterHistories
    private val _emptyHistories = MutableLiveData<Unit>()
    val emptyHistories: LiveData<Unit> = _emptyHistories
    /**
     * Remembered so the exception handler, which has no parameters of its own, can reload the id
     * last passed to loadCounterHistory.
     */
    private var counterHistoryId = ""

    // On a failed request fall back to the histories stored in the database
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, t ->
        VdgbLogger.d("COUNTER_HISTORY", t.message)
        getCounterHistory(counterHistoryId)
    }

    fun loadCounterHistory(counterId: String) {
        this.counterHistoryId = counterId
        authentication.getToken(
            { token ->
                viewModelScope.launch(coroutineExceptionHandler) {
                    getCounterHistoryFromServiceUseCase.execute(
                        CounterHistoryParams(
                            token = token,
                            counterHistoryId = counterId,
                            pageNumber = DEFAULT_PAGE.toString(),
                            limit = LIMIT_LOAD_COUNTER_HISTORIES.toString(),
                        ),
                        { getCounterHistory(counterId) },
                        { getCounterHistory(counterId) }
                    )
                }
            },
            { getCounterHistory(counterId) }
        )
    }

    private fun getCounterHistory(counterHistoryId: String){
        // An empty result emits Unit to emptyHistories. Any other result goes to counterHistories,
        // so exactly one stream fires per load.
        getCounterHistoriesFromDbUseCase.execute(counterHistoryId).let {
            if (it.isEmpty())
                _emptyHistories.value = Unit
            else
                _counterHistories.value = it
        }
    }

}
