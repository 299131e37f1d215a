/*
 * Returns the ContractorData for an account id straight from InsuranceRepository, passing on null
 * when the repository returns null.
 */
package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.ContractorData

class GetInsuranceContractorDataUseCase(
    private val insuranceRepository: InsuranceRepository
) {

    fun execute(accountId: String): ContractorData? {
        return insuranceRepository.getInsuranceContractorData(accountId)
    }
}
