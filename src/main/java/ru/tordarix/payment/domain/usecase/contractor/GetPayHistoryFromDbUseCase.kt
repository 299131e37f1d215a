/*
 * Returns the contractor repository's payment history for one account id, without further
 * processing.
 */
package ru.tordarix.payment.domain.usecase.contractor

import ru.tordarix.payment.domain.repository.ContractorRepository

class GetPayHistoryFromDbUseCase(private val repository: ContractorRepository) {
	
	fun execute(accountId: String) = repository.getPayHistory(accountId)
}
