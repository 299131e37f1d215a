package ru.tordarix.zhkh.domain.repository

import retrofit2.Response

import ru.tordarix.payment.responses.EmptyResponse
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.Organization
import ru.tordarix.zhkh.data.SectionItem

interface AccountRepository {
    /**
     * The result is nullable, so callers must handle a missing account.
     */
    fun getAccount(accountId: String): Account?

    fun getAllAccounts(): List<Account>

    fun getDemoAccount(): List<Account>

    /**
     * Section visibility stored for the account; empty when nothing is stored.
     */
    fun getSectionItems(accountId: String): List<SectionItem>

    fun getOrganization(accountId: String): Organization?

    /**
     * True when the account is stored on this device.
     */
    fun getAccountAdded(accountId: String): Boolean

    /**
     * Stored accounts that pay to this bank account.
     */
    fun getAccountIdsByRequisites(bankAcc: String): List<String>

    /**
     * True for a cabinet without a stored account.
     */
    fun getStrangeLK(accountId: String): Boolean

    /**
     * Raw Retrofit Response of the server's members/remove; callers check the body's success.
     */
    suspend fun deleteAccount(accountId: String, token: String): Response<EmptyResponse>
}
