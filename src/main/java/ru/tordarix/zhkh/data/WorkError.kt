/*
 * Holds an error code and message, either of which may be null.
 */
package ru.tordarix.zhkh.data

data class WorkError(
    val code: String?,
    val message: String?
)
