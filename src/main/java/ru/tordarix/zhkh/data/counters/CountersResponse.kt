/*
 * Top-level envelope: a success flag, meter entries and an Error.
 */
package ru.tordarix.zhkh.data.counters

data class CountersResponse (
	val success: Boolean,
	val data: List<CountersDataList>,
	val error: Error
)
