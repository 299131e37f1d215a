/*
 * Holds a list of news items and their count; both fields may be null.
 */
package ru.tordarix.zhkh.data

data class NewsDataList(
    val news: List<NewsData>?,
    val count: String?,
)
