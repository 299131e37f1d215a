/*
 * Error reply whose messages join as "property: message", comma separated, or null if empty.
 */
package ru.tordarix.monetapay.data

data class ErrorBody(
    val error: String,
    val statusCode: Int,
    val message: List<MessageBody>
) {

    fun getErrorMessage() =
        if (message.isEmpty()) null
        else message.joinToString { "${it.property}: ${it.message}" }
}
