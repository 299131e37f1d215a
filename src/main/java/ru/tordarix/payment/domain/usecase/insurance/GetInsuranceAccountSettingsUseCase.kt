package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.insurance.InsuranceSettings

class GetInsuranceAccountSettingsUseCase(
    private val insuranceRepository: InsuranceRepository
) {

    /**
     * Returns the insurance settings stored for the given account id, or null when there are none.
     */
    fun execute(accountId: String): InsuranceSettings? {
        return insuranceRepository.getInsuranceAccountSettings(accountId)
    }
}
