/*
 * Request parameters for news, all strings; limit, start and mode default to "1".
 */
package ru.tordarix.zhkh.domain.models

data class NewsParams(
    var accountId: String = "",
    var limit: String = "1",
    var start: String = "1",
    var mode: String = "1"
)
