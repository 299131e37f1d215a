/*
 * Serializable single statistic event with a type string, an integer value and a Date encoded
 * through DateSerializer.
 */
package ru.tordarix.zhkh.data

import java.util.Date
import kotlinx.serialization.Serializable

@Serializable
data class StatsEventData(
    val type: String,
    @Serializable(with = DateSerializer::class) val date: Date,
    val value: Int
)
