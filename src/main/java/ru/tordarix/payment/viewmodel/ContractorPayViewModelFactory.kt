/*
 * Builds ContractorPayViewModel instances with the given Application for ViewModelProvider and
 * rejects any other requested class.
 */
package ru.tordarix.payment.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ContractorPayViewModelFactory(private val app: Application) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as BasePaymentViewModel, which still gets
        // a ContractorPayViewModel.
        if (modelClass.isAssignableFrom(ContractorPayViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ContractorPayViewModel(app) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
