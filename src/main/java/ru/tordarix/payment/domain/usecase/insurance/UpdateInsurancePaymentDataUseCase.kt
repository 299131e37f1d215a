/*
 * Updates a stored InsurancePaymentData record identified by an integer id by passing the new data
 * and that id to InsuranceRepository in that order, with no checks and a Unit result.
 */
package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData

class UpdateInsurancePaymentDataUseCase(
    private val insuranceRepository: InsuranceRepository
) {

    fun execute(
        insurancePaymentData: InsurancePaymentData,
        insurancePaymentDataId: Int
    ) {
        return insuranceRepository.updateInsurancePaymentData(
            insurancePaymentData,
            insurancePaymentDataId
        )
    }
}
