/*
 * Lists the card display states: a loaded list of cards, a vertical or horizontal layout, or
 * empty.
 */
package ru.tordarix.payment.viewmodel

import ru.tordarix.payment.domain.models.Card

sealed class CardState {
    class CardsList(val cards: List<Card>) : CardState()
    object Vertical : CardState()
    object Horizontal : CardState()
    object Empty : CardState()
}
