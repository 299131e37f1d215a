package ru.tordarix.zhkh.domain.repository

import ru.tordarix.zhkh.data.Account

interface AccountRepository {
    /**
     * The result is nullable, so callers must handle a missing account.
     */
    fun getAccount(accountId: String): Account?
}
