/*
 * Looks up an InsuranceCompany by external id through InsuranceRepository and returns it
 * unchanged, or null when the repository returns null.
 */
package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.insurance.InsuranceCompany

class GetInsuranceCompanyUseCase(
    private val insuranceRepository: InsuranceRepository
) {

    fun execute(externalId: String): InsuranceCompany? {
        return insuranceRepository.getInsuranceCompany(externalId)
    }
}
