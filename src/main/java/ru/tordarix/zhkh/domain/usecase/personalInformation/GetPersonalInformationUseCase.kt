/*
 * Fetches personal information from the repository; the result type is whatever that repository
 * method returns.
 */
package ru.tordarix.zhkh.domain.usecase.personalInformation

import ru.tordarix.zhkh.domain.repository.PersonalInformationRepository

/**
 * Получение личной информации
 */
class GetPersonalInformationUseCase (private val repository: PersonalInformationRepository) {
    fun execute() = repository.getPersonalInformation()
}
