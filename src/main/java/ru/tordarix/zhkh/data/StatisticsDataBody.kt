/*
 * Serializable top-level wrapper holding a mutable list of per-section statistics groups.
 */
package ru.tordarix.zhkh.data

import kotlinx.serialization.Serializable

@Serializable
data class StatisticsDataBody(
    val stats: MutableList<StatisticsData>
)
