/*
 * Downloads a file by URL via PayApi and hands the bytes or an error message to callbacks.
 */
package ru.tordarix.payment.domain.usecase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.tordarix.zhkh.service.PayApi

class LoadFileUseCase(
    private val payApi: PayApi,
) {
    suspend fun execute(
        url: String,
        onLoad:(ByteArray) -> Unit,
        onFailure:(String?) -> Unit
    ) {
        var byteArray: ByteArray?=null
        try {
            val response = withContext(Dispatchers.IO) {
                payApi.downloadFileWithDynamicUrl(url)
            }
            // A null anywhere in this chain sends the exception's message to onFailure.
            byteArray = response?.await()?.bytes()
            if (byteArray == null) onFailure("Ошибка при получении файла")
            else onLoad(byteArray)
        } catch (e: Exception) {
            // This also catches exceptions thrown by onLoad, so onFailure may follow onLoad.
            e.printStackTrace()
            onFailure("Ошибка при получении файла")
        }
    }
}
