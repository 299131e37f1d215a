/*
 * Builds PayHistoryViewModel from the Application it was given. A request for any class that is
 * neither PayHistoryViewModel nor one of its supertypes throws IllegalArgumentException.
 */
package ru.tordarix.payment.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PayHistoryViewModelFactory(private val app: Application) : ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PayHistoryViewModel::class.java))
            throw IllegalArgumentException("Unknown ViewModel class")
        return PayHistoryViewModel(app) as T
    }
}
