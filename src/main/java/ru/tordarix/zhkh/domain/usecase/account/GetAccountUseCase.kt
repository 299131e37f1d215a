package ru.tordarix.zhkh.domain.usecase.account

import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.domain.repository.AccountRepository

class GetAccountUseCase(
    private val repository: AccountRepository
) {
    /**
     * Delegates to the repository; an unknown id gives null.
     */
    fun execute(accountId: String): Account? = repository.getAccount(accountId)
}
