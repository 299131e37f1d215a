/*
 * Wraps a news reply as a success flag, a data list and an error, all nullable.
 */
package ru.tordarix.zhkh.data

data class NewsResponse(
    val success: Boolean?,
    val data: NewsDataList?,
    val error: NewsError?
)
