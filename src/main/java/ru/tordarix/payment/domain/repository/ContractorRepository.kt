package ru.tordarix.payment.domain.repository

import ru.tordarix.payment.domain.models.PaymentReceiver

interface ContractorRepository {
    /**
     * The result is nullable, so callers must handle a missing payment receiver.
     */
    fun getPaymentReceiver(paymentAccountId: String):PaymentReceiver?
}
