/*
 * Holds an error code and message for a news reply; both may be null.
 */
package ru.tordarix.zhkh.data

data class NewsError(
    val code: String?,
    val message: String?,
)
