/*
 * Loads the payment receivers for a contractor and reports progress through the inherited
 * screen-state channels. Each call resets the screen, marks loading, then asks Authentication for
 * a token. With a token, it fetches the pay system on the IO dispatcher inside viewModelScope, so
 * clearing the view model cancels the request. Receivers are published through
 * payReceiversLiveData, API and HTTP errors as ErrorScreenState, and exceptions or token failures
 * as FinishWithErrorScreenState.
 */
package ru.tordarix.payment.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.tordarix.payment.models.DefaultScreenState
import ru.tordarix.payment.models.ErrorScreenState
import ru.tordarix.payment.models.FinishWithErrorScreenState
import ru.tordarix.payment.models.LoadedState
import ru.tordarix.payment.models.LoadingState
import ru.tordarix.payment.models.PayReceiver
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.service.Authentication

class ContractorPayViewModel(app: Application) : BasePaymentViewModel(app) {
    val payReceiversLiveData = MutableLiveData<List<PayReceiver>>()


    fun getPayReceivers(params: String, withNewToken: Boolean) {
        // Both calls set values at once, so the caller must be on the main thread, and the screen
        // is reset before loading is shown.
        changeScreenState(DefaultScreenState)
        changeScreenState(LoadingState)
        // The second callback gets token failures and reports them without sending any request.
        Authentication.getToken(
            { token ->
                viewModelScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            val response =
                                ApiFactory.payApi.getPaySystem(token, params)
                            if (response.isSuccessful) {
                                val pairSystem = response.body()
                                if (pairSystem?.isSuccess == true) {
                                    pairSystem.data?.let { data ->
                                        val payReceivers = data.payReceivers
                                        // A null or empty list posts nothing, so observers keep
                                        // the previous value and only the LoadedState that follows
                                        // signals the end.
                                        if (!payReceivers.isNullOrEmpty()) {
                                            payReceiversLiveData.postValue(payReceivers)
                                        }
                                    }
                                } else {
                                    // If the body is null or has no error, no error state is
                                    // posted and the flow goes straight on to LoadedState.
                                    pairSystem?.error?.let { error ->
                                        changeScreenStatePost(
                                            ErrorScreenState(
                                                error.message ?: ""
                                            )
                                        )
                                    }
                                }
                            } else {
                                changeScreenStatePost(ErrorScreenState(response.message() ?: ""))
                            }
                            // Posted after both successful and failed responses, so loading ends
                            // even after an ErrorScreenState.
                            changeScreenStatePost(LoadedState)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // An exception from the request or from body handling skips
                            // LoadedState, and this state carries the exception instead.
                            changeScreenStatePost(FinishWithErrorScreenState(e))
                        }
                    }
                }
            }, { error ->
                changeScreenStatePost(FinishWithErrorScreenState(error))
            })
    }
}
