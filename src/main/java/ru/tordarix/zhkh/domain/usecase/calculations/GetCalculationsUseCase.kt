/*
 * Loads an account's calculations from the repository and turns a null result into an empty list,
 * so callers never handle null.
 */
package ru.tordarix.zhkh.domain.usecase.calculations

import ru.tordarix.zhkh.domain.models.Calculations
import ru.tordarix.zhkh.domain.repository.CalculationsRepository

class GetCalculationsUseCase(
    private val calculationsRepository: CalculationsRepository
) {
    fun execute(accountId: String): List<Calculations> {
        return calculationsRepository.getCalculations(accountId).orEmpty()
    }
}
