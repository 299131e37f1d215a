/*
 * Sends one statistics batch from WorkManager input data. It decodes the "jsonStatsBody" string
 * into a StatisticsBody, re-encodes only its data part, and posts it with the token through
 * ApiFactory. Missing or undecodable input returns failure, since retrying the same input cannot
 * succeed. A non-successful response or an exception during the call returns retry.
 */
package ru.tordarix.zhkh.logic

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.tordarix.zhkh.data.StatisticsBody
import ru.tordarix.zhkh.service.ApiFactory

class UpdateStatsWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val inputStatsBody = inputData.getString("jsonStatsBody") ?: return Result.failure()
        val stats = try {
            Json.decodeFromString<StatisticsBody>(inputStatsBody)
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.failure()
        }
        // The data list goes to the server as a JSON string, while the token is passed as a
        // separate argument.
        val jsonBody = Json.encodeToString(stats.data)
        return withContext(Dispatchers.IO) {
            try {
                val response =
                    ApiFactory.updateStats().updateStats(stats.token, jsonBody)
                if (response.isSuccessful) {
                    Result.success()
                } else {
                    Result.retry()
                }

            } catch (e: Exception) {
                // Errors here come from the request, not from the input, so they are treated as
                // transient.
                Result.retry()
            }
        }
    }
}
