/*
 * Fetches a token, then the saved cards for a transaction, and reports the outcome through
 * payComplete: Complete when no card comes back, CompleteWithCard with the first card otherwise. A
 * token failure, or an exception thrown inside the launched coroutine, ends in error as the
 * exception message. Callers call getCard with the transaction id and observe both LiveData.
 */
package ru.tordarix.payment.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.tordarix.payment.domain.usecase.autopay.GetCardsUseCase
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.Authentication

class PayCompetedViewModel(
    private val getCardsUseCase: GetCardsUseCase,
    private val authentication: Authentication,
    private val pref: PreferencesUtils
) : ViewModel() {

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> get() = _error

    private val _payComplete =
        MutableLiveData<PayCompete>()
    val payComplete: LiveData<PayCompete> get() = _payComplete

    /**
     * Receives exceptions from the use case call inside getCard's coroutine, so they end in error
     * instead of propagating further.
     */
    private val handler = CoroutineExceptionHandler { _, exception ->
        _error.value = exception.message
        exception.printStackTrace()
    }

    fun getCard(transactionId: String) {
        authentication.getToken(
            {
                viewModelScope.launch(handler) {
                    getCardsUseCase.execute(it, transactionId).also {
                        // An empty list sends plain Complete, and return@launch skips the card
                        // branch.
                        if (it.isEmpty()) {
                            _payComplete.value = PayCompete.Complete
                            return@launch
                        }
                        _payComplete.value =
                            PayCompete.CompleteWithCard(it.first())
                    }
                }
            },
            {
                _error.value = it.message
                it.printStackTrace()
            }
        )
    }
}
