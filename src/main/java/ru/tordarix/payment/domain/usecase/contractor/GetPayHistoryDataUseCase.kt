/*
 * Returns the contractor repository's payment history data for one transaction id, unchanged.
 */
package ru.tordarix.payment.domain.usecase.contractor

import ru.tordarix.payment.domain.repository.ContractorRepository

class GetPayHistoryDataUseCase(private val repository: ContractorRepository) {
	
	fun execute(transactionId: String) = repository.getPayHistoryData(transactionId)
}
