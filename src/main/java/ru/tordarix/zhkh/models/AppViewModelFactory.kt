/*
 * Builds view models from positional arguments given at creation. ChatViewModel gets them cast by
 * position, and any other class is left to the default no-argument factory.
 */
package ru.tordarix.zhkh.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import ru.tordarix.zhkh.db.DBOperations

class AppViewModelFactory(vararg params: Any) : ViewModelProvider.NewInstanceFactory() {

    private val mParams: Array<out Any> = params


    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var model: ViewModel
        if (modelClass == ChatViewModel::class.java) {
            // Expects token, participant, ticketId and DBOperations in this order; a wrong type
            // throws ClassCastException, and too few arguments throw an index error.
            val token: String = mParams[0] as String
            val participant: String = mParams[1] as String
            val ticketId: String = mParams[2] as String
            val db: DBOperations = mParams[3] as DBOperations
            model = ChatViewModel(token, participant, ticketId, db)
        } else {
            model = super.create(modelClass)
        }
        @Suppress("UNCHECKED_CAST")
        return model as T
    }
}
