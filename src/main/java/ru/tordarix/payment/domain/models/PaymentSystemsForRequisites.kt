/*
 * Groups payment methods with an alias and terms URL; every field defaults to empty.
 */
package ru.tordarix.payment.domain.models

import ru.tordarix.payment.models.PaymentMethods

data class PaymentSystemsForRequisites(
    val paymentMethods: List<PaymentMethods> = emptyList(),
    val alias: String = "",
    val urlTerms: String = ""
)
