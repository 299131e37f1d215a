/*
 * Returns the repository's year selector values as a list, passed through with no changes.
 */
package ru.tordarix.zhkh.domain.usecase.calculations

import ru.tordarix.zhkh.domain.repository.CalculationsRepository

class GetYearsSelectorUseCase(
    private val calculationsRepository: CalculationsRepository
) {
    fun execute(): List<String> {
        return calculationsRepository.getYearsSelector()
    }
}
