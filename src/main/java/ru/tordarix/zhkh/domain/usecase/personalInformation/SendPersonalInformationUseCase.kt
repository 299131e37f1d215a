/*
 * Sends personal information with the given token through the repository and skips the save step
 * that the save use case runs first.
 */
package ru.tordarix.zhkh.domain.usecase.personalInformation

import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.domain.repository.PersonalInformationRepository

class SendPersonalInformationUseCase(private val repository: PersonalInformationRepository) {
    suspend fun execute(personalInformation: PersonalInformationData, token: String) {
        repository.sendPersonalInformationData(personalInformation, token)
    }
}
