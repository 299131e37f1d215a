/*
 * Loads the user's counters: it gets an auth token, asks the service for counters, saves them
 * through the save use case and then publishes the list read back from the database. A token
 * error, a service error, an empty answer or an exception thrown in the coroutine each try the
 * cached database list first. Only when that cache is also empty does the view get the empty
 * signal or an error message. The view gets results through three LiveData streams: the list, a
 * bare empty marker and an error text.
 */
package ru.tordarix.zhkh.sections.fragment.counters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.tordarix.zhkh.domain.models.Counter
import ru.tordarix.zhkh.domain.usecase.counters.GetCountersFromDbUseCase
import ru.tordarix.zhkh.domain.usecase.counters.GetCountersFromServiceUseCase
import ru.tordarix.zhkh.domain.usecase.counters.SaveCountersUseCase
import ru.tordarix.zhkh.service.Authentication

class CountersFragmentViewModel(
    private val authentication: Authentication,
    private val getCountersFromServiceUseCase: GetCountersFromServiceUseCase,
    private val saveCountersUseCase: SaveCountersUseCase,
    private val getCountersFromDbUseCase: GetCountersFromDbUseCase,
    ) :ViewModel() {

    private val _showCounterList = MutableLiveData<List<Counter>>()
    val showCounterList: LiveData<List<Counter>> = _showCounterList
    /**
     * Carries no data; posting Unit is only a signal that neither the service nor the cache had
     * counters.
     */
    private val _emptyCounterList = MutableLiveData<Unit>()
    val emptyCounterList: LiveData<Unit> = _emptyCounterList
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    // On a failed load, fall back to the counters cached in the database
    private val coroutineExceptionHandler =
        CoroutineExceptionHandler { _, exception ->
            if (!getCountersFromDb()) {
                _error.value = exception.message
            }
        }

    fun getCountersFromService(){
        authentication.getToken(
            onSuccess = {
                viewModelScope.launch(coroutineExceptionHandler) {
                    // The service result is stored first and the list shown is read back from the
                    // database, so the screen shows what was saved, not the raw response.
                    getCountersFromServiceUseCase.execute(
                        token = it,
                        onSuccess = {
                            saveCountersUseCase.execute(it)
                            _showCounterList.value = getCountersFromDbUseCase.execute()
                        },
                        onEmpty = {
                            if (!getCountersFromDb()) {
                                // Reached only when the service answered with nothing and the
                                // database is empty too.
                                _emptyCounterList.value = Unit
                            }
                        },
                        onError = { message ->
                            if (!getCountersFromDb())
                                _error.value = message
                        }
                    )
                }
            },
            onError = {
                if (!getCountersFromDb()) {
                    _error.value = it.message
                }
            }
        )
    }

    /**
     * Posts the cached list only when it is non-empty and returns whether it did. With 3 cached
     * counters the list is shown and the result is true. With 0, nothing is posted and the result
     * is false, so the caller goes on to report empty or an error.
     */
    private fun getCountersFromDb():Boolean =
        getCountersFromDbUseCase.execute().let {
            if(it.isNotEmpty()) {
                _showCounterList.value = it
            }
            it.isNotEmpty()
        }

}
