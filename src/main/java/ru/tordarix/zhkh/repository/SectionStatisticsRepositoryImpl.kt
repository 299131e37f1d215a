/*
 * Sends section statistics through background work instead of sending them directly. The body is
 * serialized to JSON and queued as a one-time WorkManager job run by UpdateStatsWorker.
 */
package ru.tordarix.zhkh.repository

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.tordarix.zhkh.data.StatisticsBody
import ru.tordarix.zhkh.domain.repository.SectionStatisticsRepository
import ru.tordarix.zhkh.logic.UpdateStatsWorker

class SectionStatisticsRepositoryImpl(private val context: Context) : SectionStatisticsRepository {

    override fun sendStatistics(statisticsBody: StatisticsBody) {
        val jsonStatsBody = Json.encodeToString(statisticsBody)
        // The JSON is stored under the key "jsonStatsBody", so the worker must read its input with
        // the same key. WorkManager Data is size-limited, so a very large body fails here.
        val workData = Data.Builder().putString("jsonStatsBody", jsonStatsBody).build()

        val sendStatisticsRequest: OneTimeWorkRequest =
            OneTimeWorkRequestBuilder<UpdateStatsWorker>()
                .setInputData(workData)
                .build()

        WorkManager.getInstance(context)
            .enqueue(sendStatisticsRequest)
    }
}
