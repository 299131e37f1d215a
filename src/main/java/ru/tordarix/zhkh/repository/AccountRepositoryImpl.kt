/*
 * Reads accounts, section settings, organizations and account ids from the local database through
 * DBOperations. deleteAccount is the only method that reaches the network, and it touches local
 * data only after the server reports success.
 */
package ru.tordarix.zhkh.repository

import retrofit2.Response

import ru.tordarix.payment.responses.EmptyResponse
import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.Organization
import ru.tordarix.zhkh.data.SectionItem
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.repository.AccountRepository
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.AccountApi
import ru.tordarix.zhkh.service.RetrofitFactory

/**
 * Thin wrapper over DBOperations; the nullable results come straight from it. Removing an account
 * goes to the backend (server_url).
 */
class AccountRepositoryImpl(private val db: DBOperations) : AccountRepository {
    override fun getAccount(accountId: String): Account? {
        return db.getAccount(accountId)
    }

    override fun getAllAccounts(): List<Account> = db.allAccounts

    override fun getDemoAccount(): List<Account> = db.demoAccount

    /**
     * A null result from the database becomes an empty list, so callers never receive null here.
     */
    override fun getSectionItems(accountId: String): List<SectionItem> =
        db.getSectionSettings(accountId) ?: listOf()

    override fun getOrganization(accountId: String): Organization? = db.getOrganization(accountId)

    override fun getAccountAdded(accountId: String): Boolean = db.getAccount(accountId) != null

    override fun getAccountIdsByRequisites(bankAcc: String): List<String> =
        db.getAccountIdsByRequisites(bankAcc)

    /**
     * This is the exact negation of getAccountAdded, because both rest on the same lookup.
     */
    override fun getStrangeLK(accountId: String): Boolean = db.getAccount(accountId) == null

    /**
     * The account leaves this device's database once the server has removed it.
     */
    override suspend fun deleteAccount(accountId: String, token: String): Response<EmptyResponse> {
        // The server URL is read from preferences and a new API instance is built on each call, so
        // a changed URL takes effect immediately.
        val serverUrl = PreferencesUtils.getInstance(App.app()).serverURL
        val accountApi = RetrofitFactory.payRetrofit(serverUrl).create(AccountApi::class.java)
        val response = accountApi.deleteAccount(token, accountId)
        // A missing body or an isSuccess other than true leaves the local row in place. The raw
        // response is returned in every case so the caller can inspect it.
        if (response.body()?.isSuccess == true) {
            db.deleteAccount(accountId)
        }
        return response
    }
}
