package ru.tordarix.zhkh.domain.usecase.account

import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.domain.repository.AccountRepository

/**
 * Данный класс описывает бизнес-логики получения демо-аккаунтов.
 * */
class GetDemoAccountUseCase(private val repository: AccountRepository) {

    /**
     * Получить Demo аккаунты.
     *
     * @return Возвращает список демо-аккаунтов.
     * */
    fun execute(): List<Account> {
        // Passes the repository's demo list through without any changes.
        return repository.getDemoAccount()
    }
}
