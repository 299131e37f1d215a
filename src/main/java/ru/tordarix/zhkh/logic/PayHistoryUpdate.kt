/*
 * Keeps an account's payment history in the local database in step with the server. The current
 * account id is read from preferences when the object is created and is replaced by each
 * updatePayHistory call, so later checks and saves use the last account requested. checkPayHistory
 * reads the database and only fetches from the server when nothing is stored for that account.
 * updatePayHistory first gets a token, then sends the request on an IO coroutine, and switches to
 * the main thread to save a non-empty list and call onUpdated.
 */
package ru.tordarix.zhkh.logic

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.tordarix.payment.models.PayHistory
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.service.Authentication

class PayHistoryUpdate(
    val context: Context
) {
    companion object {
        private const val TAG = "PayHistoryUpdate"
    }

    /**
     * The !! makes construction throw when preferences hold no current account id.
     */
    private var mAccountId: String = PreferencesUtils.getInstance(context).currentAccountId!!

    fun checkPayHistory() {
        if (!payHistoryIsAvailable()) {
            updatePayHistory()
        }
    }

    /**
     * Loads the payment history of accountId (the current account by default) and saves it;
     * onUpdated runs on the main thread once an answer has been handled.
     */
    fun updatePayHistory(accountId: String = mAccountId, onUpdated: () -> Unit = {}) {
        // Stored so that later savePayHistories and checkPayHistory calls target this account.
        mAccountId = accountId
        Authentication.getToken(
            onSuccess = { token ->
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val response = ApiFactory.payApi.getPayHistory(token, requestParameterFor(accountId))
                        if (response.isSuccessful) {
                            val body = response.body()
                            if (body != null) {
                                // A null isSuccess counts as failure. onUpdated is not called when
                                // the response fails, the body or data is null, or isSuccess is
                                // not true.
                                if (body.isSuccess == true) {
                                    body.data?.let { payHistory ->
                                        withContext(Dispatchers.Main) {
                                            // If response is null, the !! throws. The catch below
                                            // only prints the error, and onUpdated is not called.
                                            // An empty list skips the save but still calls
                                            // onUpdated.
                                            if (payHistory.response!!.isNotEmpty()) {
                                                DBOperations(context).savePayHistories(accountId, payHistory.response)
                                            }
                                            onUpdated()
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            },
            onFailure = {
                VdgbLogger.d(TAG, "error update")
            }
        )
    }

    /**
     * Builds the JSON request body that carries the account id.
     */
    private fun requestParameterFor(accountId: String) = """
                {
                    "account_id":"${accountId}"
                }
            """

    fun savePayHistories(payHistoryList: List<PayHistory>) {
        val dbOperations = DBOperations(context)
        dbOperations.savePayHistories(mAccountId, payHistoryList)
    }

    private fun payHistoryIsAvailable(): Boolean {
        val payHistoryList = DBOperations(context).getPayHistory(mAccountId)
        // Throws if the database returns null instead of a list.
        return payHistoryList!!.isNotEmpty()
    }

}
