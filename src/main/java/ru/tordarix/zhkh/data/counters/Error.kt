/*
 * Error code and message carried by the counters response envelope.
 */
package ru.tordarix.zhkh.data.counters

data class Error(
	val code: String?,
	val message: String?
)
