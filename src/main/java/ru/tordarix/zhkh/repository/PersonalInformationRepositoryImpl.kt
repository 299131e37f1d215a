package ru.tordarix.zhkh.repository

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.repository.PersonalInformationRepository
import ru.tordarix.zhkh.logic.ServerOperations

private const val TAG = "PersonalInformationRepository"

/**
 * Reads personal information straight from the database on every call, with no caching here.
 */
class PersonalInformationRepositoryImpl(
    private val db: DBOperations,
    private val context: Context
) : PersonalInformationRepository {
    override fun getPersonalInformation(): PersonalInformationData {
        // Only the latest row of the personal information table is returned, not the full history.
        return db.getPersonalInformTableLastRecord()
    }

    override fun savePersonalInformation(personalInformation: PersonalInformationData) {
        // Data without an id of its own overwrites the latest row, so the profile stays one record
        if (personalInformation.id == 0) {
            personalInformation.id = db.getPersonalInformTableLastRecord().id
        }
        db.savePersonalInformation(personalInformation)
        // The first record takes the id the table gave it and is linked to every account
        if (personalInformation.id == 0) {
            personalInformation.id = db.getPersonalInformTableLastRecord().id
            db.setPersonalInformId(personalInformation.id.toString())
        }
    }

    override fun editPersonalInformationUseCase(personalInformation: PersonalInformationData) {
        savePersonalInformation(personalInformation)
    }

    /**
     * The backend transport gets its own session token, so the token passed in is not sent. A
     * server error is only logged and the stored id stays as it was.
     */
    override suspend fun sendPersonalInformationData(
        personalInformation: PersonalInformationData,
        token: String
    ) {
        val response = withContext(Dispatchers.IO) {
            ServerOperations.getInstance(context).sendPersonalInformation(personalInformation)
        }
        if (response.isError) {
            VdgbLogger.d(TAG, "error: ${response.message}")
            return
        }
        val contactsInformationId = response.getIntValue("contacts_information_id")
        // Updated only when the server answers with an id other than the stored one
        if (personalInformation.contacts_information_id != contactsInformationId) {
            personalInformation.contacts_information_id = contactsInformationId
            db.setPersonalContactsInformationId(contactsInformationId, personalInformation.id)
        }
    }
}
