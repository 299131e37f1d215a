/*
 * Returns the repository's calculation type selector values as given, with no filtering or other
 * changes.
 */
package ru.tordarix.zhkh.domain.usecase.calculations

import ru.tordarix.zhkh.domain.repository.CalculationsRepository

class GetCalculationsTypeSelectorUseCase(
    private val calculationsRepository: CalculationsRepository
) {
    fun execute(): List<String> {
        return calculationsRepository.getCalculationsTypeSelector()
    }
}
