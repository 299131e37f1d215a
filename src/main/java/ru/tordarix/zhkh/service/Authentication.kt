/*
 * Reads the server access key on the IO dispatcher, then switches to the main thread and delivers
 * the result to exactly one of the two callbacks.
 */
package ru.tordarix.zhkh.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.tordarix.zhkh.logic.ServerOperations

object Authentication {
    fun getToken(onSuccess : (token:String) -> Unit, onFailure:(throwable: Throwable) -> Unit) {

        CoroutineScope(Dispatchers.IO).launch {
            val serverOperations = ServerOperations.getInstance()
            val accessToken = serverOperations.accessKey
            // A null or empty key counts as failure and reaches onFailure as an
            // IllegalArgumentException.
            withContext(Dispatchers.Main)
            {
                if (accessToken.isNullOrEmpty())
                    onFailure(IllegalArgumentException("token not received"))
                else
                onSuccess(accessToken)
            }

        }
    }

}
