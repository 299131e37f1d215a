/*
 * Reads InsurancePaymentData by its integer payment id from InsuranceRepository and returns the
 * result, including null, exactly as the repository gives it.
 */
package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData

class GetInsurancePaymentDataUseCase(
    private val insuranceRepository: InsuranceRepository
) {

    fun execute(insurancePaymentId: Int): InsurancePaymentData? {
        return insuranceRepository.getInsurancePaymentData(insurancePaymentId)
    }
}
