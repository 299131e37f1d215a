/*
 * Sends QR code data with a token through PayApi on the IO dispatcher, then hands the response
 * data to onSuccess or an error message to onError.
 */
package ru.tordarix.payment.domain.usecase.qr

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.tordarix.payment.domain.models.QrDataResponse
import ru.tordarix.payment.domain.models.QrResponse
import ru.tordarix.zhkh.service.PayApi

class SendQrCodeUseCase(private val payApi: PayApi) {
    suspend fun execute(token: String, dataQr: String, onSuccess: (QrDataResponse) -> Unit, onError: (String) -> Unit) {
        val response = withContext(Dispatchers.IO) { payApi.sendQr(token, dataQr) }
        val body = response.body()

        // A successful body with null data calls neither callback; a null body reaches onError as
        // the text "null".
        if ((body != null) && body.isSuccess == true) {
            body.data?.let {
                onSuccess(it)
            }
        } else onError(body?.error?.message.toString())
    }
}
