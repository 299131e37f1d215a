package ru.tordarix.payment.repository

import ru.tordarix.payment.domain.models.PaymentReceiver
import ru.tordarix.payment.domain.repository.ContractorRepository
import ru.tordarix.zhkh.db.DBOperations

class ContractorRepositoryImpl(private val db: DBOperations) :
    ContractorRepository {
    /**
     * This runs synchronously on the caller's thread. A null result from the database is passed
     * through unchanged.
     */
    override fun getPaymentReceiver(paymentAccountId: String): PaymentReceiver? {
        return db.getPaymentReceiver(paymentAccountId)
    }
}
