/*
 * Describes a counter transfer period by its start, its finish and an optional message.
 */
package ru.tordarix.zhkh.data

data class CounterTransferPeriodData(
    val startPeriod: Int,
    val finishPeriod: Int,
    val message: String?
)
