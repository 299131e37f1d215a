/*
 * Converts a PaySystem to PaymentSystemsForRequisites, replacing null methods with an empty list
 * and null strings with "".
 */
@file:JvmName("PaySystemKt")

package ru.tordarix.payment.models

import ru.tordarix.payment.domain.models.PaymentSystemsForRequisites

fun PaySystem.mapToPaySystemForRequisites() = PaymentSystemsForRequisites(
    paymentMethods = paymentMethods ?: emptyList(),
    alias = alias ?: "",
    urlTerms = urlTerms ?: ""
)
