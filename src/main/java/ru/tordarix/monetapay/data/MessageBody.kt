/*
 * One error entry, holding a code, its message and the property.
 */
package ru.tordarix.monetapay.data

data class MessageBody(
    val code: String,
    val message: String,
    val property: String
)
