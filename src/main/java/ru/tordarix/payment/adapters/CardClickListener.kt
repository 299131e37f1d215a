/*
 * Receives a card that the user confirmed for deletion in the adapter.
 */
package ru.tordarix.payment.adapters

import ru.tordarix.payment.domain.models.Card

interface CardClickListener {
    fun deleteCard(card: Card)
}
