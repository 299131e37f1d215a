/*
 * Lookup key for getPaymentMethod: the account id as a string plus an alias.
 */
package ru.tordarix.payment.domain.models

data class CardParams(
        val paymentAccountId: String,
        val alias: String
)
