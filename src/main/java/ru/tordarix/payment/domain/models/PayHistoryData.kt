package ru.tordarix.payment.domain.models

/**
 * What the database keeps about one payment besides its history entry: the account it was made
 * for.
 */
data class PayHistoryData(
    val accountId: String
)
