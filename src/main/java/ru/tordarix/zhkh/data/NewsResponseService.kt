/*
 * News response envelope whose success flag, item list and error are all nullable.
 */
package ru.tordarix.zhkh.data

data class NewsResponseService(
    val success: Boolean?,
    val data: List<NewsData>?,
    val error: NewsError?
)
