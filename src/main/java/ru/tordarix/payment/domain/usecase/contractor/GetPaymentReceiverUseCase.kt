package ru.tordarix.payment.domain.usecase.contractor

import ru.tordarix.payment.domain.models.PaymentReceiver
import ru.tordarix.payment.domain.repository.ContractorRepository

class GetPaymentReceiverUseCase(
    private val repository: ContractorRepository
) {

    /**
     * Delegates to the repository and returns a non-null PaymentReceiver for the given payment
     * account id.
     */
    fun execute(paymentAccountId: String): PaymentReceiver {
        return repository.getPaymentReceiver(paymentAccountId)
    }
}
