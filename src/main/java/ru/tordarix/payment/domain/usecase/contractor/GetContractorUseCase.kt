package ru.tordarix.payment.domain.usecase.contractor

import ru.tordarix.payment.domain.repository.ContractorRepository
import ru.tordarix.zhkh.data.Contractor

class GetContractorUseCase(private val repository: ContractorRepository) {
	
	/**
	 * The flag selects the payment-account lookup instead of the plain contractor lookup. Null when
	 * the database has no such contractor.
	 */
	fun execute(isPaymentAccount: Boolean, contractorId: String): Contractor? =
		if (isPaymentAccount) repository.getContractorFromPaymentAccount(contractorId)
		else repository.getContractor(contractorId)
}
