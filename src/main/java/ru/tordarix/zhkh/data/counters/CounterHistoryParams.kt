/*
 * Request body for a paged meter history query, which Moshi writes under the snake_case keys
 * shown.
 */
package ru.tordarix.zhkh.data.counters

import com.squareup.moshi.Json

/**
 * Page and limit are strings, so callers must convert their numbers before building this.
 */
data class CounterHistoryParams(
        @field:Json(name = "token")
        val token: String,

        @field:Json(name = "meter_id")
        val meterId: String,

        @field:Json(name = "page")
        val page: String,

        @field:Json(name = "limit")
        val limit: String
)
