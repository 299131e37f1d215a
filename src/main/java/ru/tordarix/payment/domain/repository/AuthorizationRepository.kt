/*
 * Declares the suspending server calls used for sign-in; each returns a ServerResponse, which
 * AddAccountUseCase inspects through isError, getError and getMessage.
 */
package ru.tordarix.payment.domain.repository

import ru.tordarix.vdgb_networklib.data.ServerResponse

interface AuthorizationRepository {
	suspend fun getIdMember(listParams: Map<String, String>): ServerResponse
	suspend fun getSettingsCompany(companyId: String): ServerResponse
	suspend fun addAccount(accountId: String): ServerResponse
	suspend fun loginIntoAccount(accountId: String): ServerResponse
}
