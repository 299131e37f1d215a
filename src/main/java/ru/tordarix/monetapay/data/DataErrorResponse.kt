/*
 * Nests three levels to mirror the JSON shape. The message sits at data[i].data_error.message, and
 * the list may hold several entries.
 */
package ru.tordarix.monetapay.data

/**
 * The gateway's error sent in a successful (2xx) reply: {"data":[{"data_error":{"message":...}}]}.
 */
data class DataErrorResponse(
    val data: List<DataErrorItem>
)

/**
 * One entry of DataErrorResponse.data.
 */
data class DataErrorItem(
    val data_error: DataError
)

data class DataError(
    val message: String
)
