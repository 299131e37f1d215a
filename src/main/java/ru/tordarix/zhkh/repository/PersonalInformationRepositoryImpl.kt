package ru.tordarix.zhkh.repository

import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.repository.PersonalInformationRepository

/**
 * Reads personal information straight from the database on every call, with no caching here.
 */
class PersonalInformationRepositoryImpl(private val db: DBOperations) : PersonalInformationRepository {
    override fun getPersonalInformation(): PersonalInformationData {
        // Only the latest row of the personal information table is returned, not the full history.
        return db.getPersonalInformTableLastRecord()
    }
}
