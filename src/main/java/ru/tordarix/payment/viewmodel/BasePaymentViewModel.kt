/*
 * Gives payment screens two LiveData channels and sends each state to one of them: LoadState
 * values go to loadStateLiveData, and every other ScreenState goes to screenStateLiveData.
 * changeScreenState sets the value at once, so it must run on the main thread.
 * changeScreenStatePost posts the value, so it can be called from any thread.
 */
package ru.tordarix.payment.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import ru.tordarix.payment.models.LoadState
import ru.tordarix.payment.models.ScreenEvent
import ru.tordarix.payment.models.ScreenState

open class BasePaymentViewModel(app: Application) : AndroidViewModel(app) {
    val screenStateLiveData = MutableLiveData<ScreenState>()
    val loadStateLiveData = MutableLiveData<LoadState>()

    /**
     * The cast throws ClassCastException if the event is not also a ScreenState.
     */
    fun createEvent(event: ScreenEvent){
        changeScreenState(event as ScreenState)
    }

    fun changeScreenState(newScreenState: ScreenState) {
        if (newScreenState is LoadState) {
            loadStateLiveData.value = newScreenState
        } else {
            screenStateLiveData.value = newScreenState
        }
    }

    fun changeScreenStatePost(newScreenState: ScreenState) {
        if (newScreenState is LoadState) {
            loadStateLiveData.postValue(newScreenState)
        } else {
            screenStateLiveData.postValue(newScreenState)
        }
    }
}
