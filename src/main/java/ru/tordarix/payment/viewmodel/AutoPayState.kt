/*
 * Represents the auto-payment screen content as either a list of auto-payments or an empty state.
 */
package ru.tordarix.payment.viewmodel

import ru.tordarix.payment.domain.models.AutoPay

sealed class AutoPayState {
    class AutoPaymentsList(val autoPayments: List<AutoPay>) : AutoPayState()
    data object Empty : AutoPayState()
}
