/*
 * Returns the contractor repository's payment account for the given id, adding no logic of its
 * own.
 */
package ru.tordarix.payment.domain.usecase.contractor

import ru.tordarix.payment.domain.repository.ContractorRepository

class GetPaymentAccountUseCase(private val repository: ContractorRepository) {
	
	fun execute(paymentAccountId: String) = repository.getContractorPaymentAccount(paymentAccountId)
}
