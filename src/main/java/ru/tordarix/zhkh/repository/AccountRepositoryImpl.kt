package ru.tordarix.zhkh.repository

import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.repository.AccountRepository

/**
 * Thin wrapper over DBOperations; the nullable result comes straight from it.
 */
class AccountRepositoryImpl(private val db: DBOperations) : AccountRepository {
    override fun getAccount(accountId: String): Account? {
        return db.getAccount(accountId)
    }
}
