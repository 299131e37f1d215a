/*
 * Uploads a ticket archive with a token, ticket number and participant as one multipart form
 * request to the tickets API, from a coroutine worker on the IO dispatcher. It reads four strings
 * from input data, posts a status notification, checks them, builds the form parts and calls
 * uploadData. The archive URI is read under KEY_TICKET_ARCHIVE, the key the archiving worker
 * writes its output under.
 */
package ru.tordarix.zhkh.logic

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.service.ContentUriRequestBody

/**
 * Ticket data delivery worker
 *
 * @param ctx App context
 * @param params Task params
 */
class TicketUploadWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    override suspend fun doWork() : Result = withContext(Dispatchers.IO) {
        val archiveUri = inputData.getString(KEY_TICKET_ARCHIVE)
        val token = inputData.getString(KEY_TOKEN)
        val ticketNumber = inputData.getString(KEY_TICKET_NUMBER)
        val participant = inputData.getString(KEY_PARTICIPANT)

        makeStatusNotification("Отправка прикреплённых файлов АДС", applicationContext)
        try {
            // A missing or empty value makes require throw IllegalArgumentException, which the
            // catch below turns into a failure notification and Result.failure; the message names
            // the URI even when another field is the empty one.
            require(!TextUtils.isEmpty(archiveUri) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(ticketNumber) && !TextUtils.isEmpty(participant)) {
                "Invalid input uri"
            }
            val resolver = applicationContext.contentResolver

            val inputUri = Uri.parse(archiveUri)

            // Multipart form parts
            val tokenPart = RequestBody.create(MultipartBody.FORM, token!!)
            // As with the token part, !! cannot throw here because require already rejected null
            // values.
            val ticketNumberPart = RequestBody.create(MultipartBody.FORM, ticketNumber!!)
            val participantPart= RequestBody.create(MultipartBody.FORM, participant!!)
            val archiveUriBody = ContentUriRequestBody(resolver, inputUri)
            val archiveDataPart = MultipartBody.Part.createFormData("file", "file", archiveUriBody)
            val api = ApiFactory.ticketsApi(applicationContext)
            val response = api.uploadData(tokenPart, ticketNumberPart, participantPart, archiveDataPart)
            // An unsuccessful response is thrown with its message so it reaches the same catch,
            // notification and Result.failure as any other error.
            if(!response.isSuccessful)
                throw RuntimeException(response.message())
            makeStatusNotification("Отправка файлов завершена", applicationContext)
            Result.success()
        } catch (throwable: Throwable) {
            makeStatusNotification("Отправка файлов завершилась с ошибкой", applicationContext)
            Result.failure()
        }
    }
}
