/*
 * Wraps a carpass reply as a success flag and its payload.
 */
package ru.tordarix.zhkh.data

data class CarpassResponse(
    val success: Boolean?,
    val data: CarpassDataList?,
)
