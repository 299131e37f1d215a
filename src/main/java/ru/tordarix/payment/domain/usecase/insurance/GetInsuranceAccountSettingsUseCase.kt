package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.insurance.InsuranceSettings

class GetInsuranceAccountSettingsUseCase(
    private val insuranceRepository: InsuranceRepository
) {

    /**
     * Returns the non-null insurance settings stored for the given account id.
     */
    fun execute(accountId: String): InsuranceSettings {
        return insuranceRepository.getInsuranceAccountSettings(accountId)
    }
}
