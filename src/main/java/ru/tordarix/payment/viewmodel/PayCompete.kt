/*
 * Marks a finished payment, either plain or carrying the Card used.
 */
package ru.tordarix.payment.viewmodel

import ru.tordarix.payment.domain.models.Card

sealed class PayCompete {
    object Complete : PayCompete()

    class CompleteWithCard(val card: Card) : PayCompete()
}
