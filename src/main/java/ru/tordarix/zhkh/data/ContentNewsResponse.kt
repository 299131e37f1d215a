/*
 * News reply with a success flag, data and error.
 */
package ru.tordarix.zhkh.data

/**
 * Every field is nullable, so callers must null-check each.
 */
data class ContentNewsResponse(val success: Boolean?,
                               val data: NewsData?,
                               val error: NewsError?)
