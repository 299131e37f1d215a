/*
 * Moshi decodes one history record from JSON, mapping the snake_case keys onto these properties.
 */
package ru.tordarix.zhkh.data.counters

import com.squareup.moshi.Json

/**
 * Every field is nullable and kept as a string, so counts and readings need parsing before any
 * arithmetic.
 */
data class CounterHistoryListResponse(
        @field:Json(name = "value_date")
        val valueDate: String?,

        @field:Json(name = "modified_by_owner")
        val modifiedByOwner: String?,

        @field:Json(name = "values_count")
        val valuesCount: String?,

        @field:Json(name = "value_1")
        val value1: String?,

        @field:Json(name = "value_2")
        val value2: String?,

        @field:Json(name = "value_3")
        val value3: String?
)
