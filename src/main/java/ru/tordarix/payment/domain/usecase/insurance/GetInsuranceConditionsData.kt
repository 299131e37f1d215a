/*
 * Fetches InsuranceConditions by external id from InsuranceRepository with no extra logic, and a
 * null from the repository is passed on to the caller.
 */
package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.insurance.InsuranceConditions

class GetInsuranceConditionsData(
    private val insuranceRepository: InsuranceRepository
) {

    fun execute(externalId: String): InsuranceConditions? {
        return insuranceRepository.getInsuranceConditions(externalId)
    }
}
