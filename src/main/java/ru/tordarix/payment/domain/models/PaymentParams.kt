/*
 * Holds a params string, an isPaymentAccount flag and an optional card, null by default.
 */
package ru.tordarix.payment.domain.models

data class PaymentParams(
    val params: String,
    val isPaymentAccount: Boolean,
    val card: Card? = null)
