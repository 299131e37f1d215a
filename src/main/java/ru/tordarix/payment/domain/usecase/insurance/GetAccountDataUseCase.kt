/*
 * Returns the Account for an account id by passing the call straight to InsuranceRepository, with
 * a non-null result.
 */
package ru.tordarix.payment.domain.usecase.insurance

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.Account

class GetAccountDataUseCase(
    private val insuranceRepository: InsuranceRepository
) {

    fun execute(accountId: String): Account {
        return insuranceRepository.getAccountData(accountId)
    }
}
