/*
 * Groups a token and participant string with a list of work items.
 */
package ru.tordarix.zhkh.data

data class WorkBody(
    val token: String,
    val participant: String,
    val data: ArrayList<WorksItem>
)
