/*
 * A ScreenState holding a Throwable; it is not a data class, so equality is by reference.
 */
package ru.tordarix.payment.models

class FinishWithErrorScreenState(
    val error: Throwable
) : ScreenState()
