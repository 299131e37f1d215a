/*
 * Sends a statistics body with the token through the repository, built either from a prepared list
 * of stats or from a single event.
 */
package ru.tordarix.zhkh.domain.usecase.sectionStatistics

import java.util.Date

import ru.tordarix.zhkh.data.StatisticsBody
import ru.tordarix.zhkh.data.StatisticsData
import ru.tordarix.zhkh.data.StatisticsDataBody
import ru.tordarix.zhkh.data.StatsEventData
import ru.tordarix.zhkh.domain.repository.SectionStatisticsRepository

class SendStatisticsUseCase(private val repository: SectionStatisticsRepository) {
    fun execute(token: String, section: String?, type: String?, stats: List<StatisticsData>? = null) {
        // A non-null list wins, and section and type are then ignored.
        val body = if (stats != null) {
            StatisticsDataBody(stats = stats.toMutableList())
        } else {
            // Otherwise section and type must both be non-null; they form one section entry with a
            // single event of that type, stamped with the current time and the value 1.
            StatisticsDataBody(
                arrayListOf(
                    StatisticsData(
                        section!!, arrayListOf(
                            StatsEventData(
                                type!!,
                                Date(),
                                1
                            )
                        )
                    )
                )
            )
        }

        repository.sendStatistics(StatisticsBody(token = token, data = body))
    }
}
