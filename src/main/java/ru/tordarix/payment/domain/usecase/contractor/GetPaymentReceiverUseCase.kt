package ru.tordarix.payment.domain.usecase.contractor

import ru.tordarix.payment.domain.models.PaymentReceiver
import ru.tordarix.payment.domain.repository.ContractorRepository

class GetPaymentReceiverUseCase(
    private val repository: ContractorRepository
) {

    /**
     * Delegates to the repository and returns the PaymentReceiver for the given payment account id,
     * or null when none is stored.
     */
    fun execute(paymentAccountId: String): PaymentReceiver? {
        return repository.getPaymentReceiver(paymentAccountId)
    }
}
