/*
 * Serializable record pairing a section name with a mutable list of its statistic events.
 */
package ru.tordarix.zhkh.data

import kotlinx.serialization.Serializable

@Serializable
data class StatisticsData (
    val section: String,
    val events: MutableList<StatsEventData>
)
