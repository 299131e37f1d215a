package ru.tordarix.zhkh.domain.repository

import ru.tordarix.zhkh.data.PersonalInformationData

interface PersonalInformationRepository {
    /**
     * Takes no account id and never returns null.
     */
    fun getPersonalInformation(): PersonalInformationData

    /**
     * Stores the profile as the single personal information record, linked to every account.
     */
    fun savePersonalInformation(personalInformation: PersonalInformationData)

    fun editPersonalInformationUseCase(personalInformation: PersonalInformationData)

    /**
     * Sends the profile to the server and keeps the contacts information id it answers with.
     */
    suspend fun sendPersonalInformationData(personalInformation: PersonalInformationData, token: String)
}
