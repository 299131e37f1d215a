/*
 * Carries a success flag, an optional list of work items and an optional error.
 */
package ru.tordarix.zhkh.data

data class WorkResponse(
    val success: Boolean,
    val data: List<WorksItem>?,
    val error: WorkError?
)
