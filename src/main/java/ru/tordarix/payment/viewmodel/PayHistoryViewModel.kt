/*
 * Loads the payment history for the given params and publishes it through payHistoryLiveData,
 * while moving the inherited screen state through loading, error and loaded states. A token is
 * fetched first, and the request then runs on Dispatchers.IO. A token failure only posts
 * FinishWithErrorScreenState. A thrown exception posts LoadedState and then
 * FinishWithErrorScreenState.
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
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.service.Authentication

class PayHistoryViewModel(app: Application) : BasePaymentViewModel(app) {
    val payHistoryLiveData = MutableLiveData<List<PayHistory>>()

    fun loadHistory(params: String, withNewToken: Boolean, limitationApp: String) {
        changeScreenState(DefaultScreenState)
        changeScreenState(LoadingState)
        Authentication.getToken(onSuccess = { token ->
            viewModelScope.launch {
                // The request runs off the main thread, so every update below uses postValue or
                // changeScreenStatePost instead of setting a value directly.
                withContext(Dispatchers.IO) {
                    try {
                        val response = ApiFactory.payApi.getPayHistory(token, params)
                        if (response.isSuccessful) {
                            if (response.body()?.isSuccess == true)
                                response.body()?.data?.let { data ->
                                    // Limited app shows only the two latest payments
                                    val list = if ((data.response?.size ?: 0) > 2 &&
                                        limitationApp == ResourceUtils.LIMITED) {
                                        // Example: five entries with limitationApp equal to
                                        // LIMITED keep entries 0 and 1. With two or fewer entries,
                                        // or any other limitationApp, the whole list is used.
                                        data.response?.subList(0, 2) as List<PayHistory>
                                    } else {
                                        data.response!!
                                    }
                                    payHistoryLiveData.postValue(list)
                                }
                            else
                                response.body()?.error?.let {
                                    // A body without an error object posts no error state, and
                                    // only LoadedState follows.
                                    changeScreenStatePost(ErrorScreenState(message = it.message ?: ""))
                                }
                        } else
                            changeScreenStatePost(ErrorScreenState(message = response.message() ?: ""))
                        // Reached after every answered request, whether it succeeded or not, so
                        // loading ends after the list or the error has been posted.
                        changeScreenStatePost(LoadedState)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // LoadedState is posted first, so FinishWithErrorScreenState is the last
                        // state observers receive.
                        changeScreenStatePost(LoadedState)
                        changeScreenStatePost(FinishWithErrorScreenState(e))
                    }
                }
            }
        }, onFailure = {
            changeScreenStatePost(FinishWithErrorScreenState(it))
        })
    }
}
