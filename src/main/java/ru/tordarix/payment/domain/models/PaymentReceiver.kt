/*
 * Pairs a receiver name with its requisites text; equality compares both fields.
 */
package ru.tordarix.payment.domain.models

data class PaymentReceiver(
    val name: String,
    val requisites: String
)
