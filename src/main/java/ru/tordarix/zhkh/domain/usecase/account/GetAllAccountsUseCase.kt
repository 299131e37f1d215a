package ru.tordarix.zhkh.domain.usecase.account

import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.domain.repository.AccountRepository

/**
 * Данный класс описывает бизнес-логики получения списка лицевых аккаунтов.
 * */
class GetAllAccountsUseCase(private val repository: AccountRepository) {

    /**
     * Получить список всех аккаунтов.
     *
     * @return Возвращает список всех аккаунтов.
     * */
    fun execute(): List<Account> {
        // Returns the repository's list unchanged, with no filtering or sorting here.
        return repository.getAllAccounts()
    }
}
