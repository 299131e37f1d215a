/*
 * Saves InsurancePaymentData for an account id by handing both values to InsuranceRepository,
 * adding no checks of its own and returning Unit.
 */
package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData

class SaveInsurancePaymentDataUseCase(
    private val insuranceRepository: InsuranceRepository
) {

    fun execute(
        insurancePaymentData: InsurancePaymentData,
        accountId: String
    ) {
        return insuranceRepository.saveInsurancePaymentData(insurancePaymentData, accountId)
    }
}
