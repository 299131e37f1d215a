/*
 * A ScreenState carrying a message; it is not a data class, so equality is by reference.
 */
package ru.tordarix.payment.models

class ErrorScreenState(
    val message: String
) : ScreenState()
