/*
 * Passes filter name/value pairs to the repository and returns the matching calculations, with an
 * empty list in place of a null result.
 */
package ru.tordarix.zhkh.domain.usecase.calculations

import ru.tordarix.zhkh.domain.models.Calculations
import ru.tordarix.zhkh.domain.repository.CalculationsRepository

class GetCalculationsWithFiltersUseCase(
    private val calculationsRepository: CalculationsRepository
) {
    fun execute(filterParams: Map<String, String>): List<Calculations> {
        return calculationsRepository.getCalculationsWithFilters(filterParams).orEmpty()
    }
}
