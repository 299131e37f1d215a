/*
 * Sends a statistics body and returns nothing to the caller.
 */
package ru.tordarix.zhkh.domain.repository

import ru.tordarix.zhkh.data.StatisticsBody

interface SectionStatisticsRepository {
    fun sendStatistics(statisticsBody : StatisticsBody)
}
