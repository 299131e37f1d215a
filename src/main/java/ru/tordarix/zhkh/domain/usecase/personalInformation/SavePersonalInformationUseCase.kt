/*
 * Stores personal information through the repository and also sends it with the given token, but
 * only when consent is set.
 */
package ru.tordarix.zhkh.domain.usecase.personalInformation

import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.domain.repository.PersonalInformationRepository

class SavePersonalInformationUseCase(val repository: PersonalInformationRepository) {
    suspend fun execute(personalInformation: PersonalInformationData, token: String) {
        // Saving happens first, so the data is stored even without consent.
        repository.savePersonalInformation(personalInformation)
        if (personalInformation.consent) {
            repository.sendPersonalInformationData(personalInformation, token)
        }
    }
}
