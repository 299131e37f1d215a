/*
 * Returns the repository's month selector values as an array, passed through with no changes.
 */
package ru.tordarix.zhkh.domain.usecase.calculations

import ru.tordarix.zhkh.domain.repository.CalculationsRepository

class GetMonthSelectorUseCase(
    private val calculationsRepository: CalculationsRepository
) {
    fun execute(): Array<String> {
        return calculationsRepository.getMonthsSelector()
    }
}
