/*
 * Hands edited personal information straight to the repository; unlike saving and sending, it does
 * not suspend and takes no token.
 */
package ru.tordarix.zhkh.domain.usecase.personalInformation

import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.domain.repository.PersonalInformationRepository

class EditPersonalInformationUseCase(private val repository: PersonalInformationRepository)  {
    fun execute(personalInformation: PersonalInformationData) {
        repository.editPersonalInformationUseCase(personalInformation)
    }
}
