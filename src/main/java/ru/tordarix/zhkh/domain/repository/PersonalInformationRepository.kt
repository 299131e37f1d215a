package ru.tordarix.zhkh.domain.repository

import ru.tordarix.zhkh.data.PersonalInformationData

interface PersonalInformationRepository {
    /**
     * Takes no account id and never returns null.
     */
    fun getPersonalInformation(): PersonalInformationData
}
