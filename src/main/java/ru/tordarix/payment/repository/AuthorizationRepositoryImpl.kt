/*
 * Exposes ServerOperations' account, login, member-lookup and company-settings requests as suspend
 * calls; each one runs inside withContext(Dispatchers.IO), so the blocking request leaves the
 * caller's thread and its ServerResponse is passed back unchanged.
 */
package ru.tordarix.payment.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.tordarix.payment.domain.repository.AuthorizationRepository
import ru.tordarix.vdgb_networklib.data.ServerResponse
import ru.tordarix.zhkh.logic.ServerOperations

class AuthorizationRepositoryImpl(
    private val serverOperations: ServerOperations
) : AuthorizationRepository {

    override suspend fun addAccount(accountId: String): ServerResponse =
        withContext(Dispatchers.IO) {
            serverOperations.addAccount(accountId)
        }

    override suspend fun loginIntoAccount(accountId: String): ServerResponse =
        withContext(Dispatchers.IO) {
            // The second argument is fixed to true for every login made through this repository.
            serverOperations.loginIntoAccount(accountId, true)
        }

    override suspend fun getIdMember(listParams: Map<String, String>): ServerResponse =
        withContext(Dispatchers.IO) {
            // Uses the instance from ServerOperations.getInstance() rather than the injected
            // serverOperations.
            ServerOperations.getInstance().getIdMember(listParams)
        }

    override suspend fun getSettingsCompany(companyId: String): ServerResponse =
        withContext(Dispatchers.IO) {
            serverOperations.getSettingsClient(companyId)
        }

}
