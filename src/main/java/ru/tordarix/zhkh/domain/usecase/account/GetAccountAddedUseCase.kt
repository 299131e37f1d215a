package ru.tordarix.zhkh.domain.usecase.account

import ru.tordarix.zhkh.domain.repository.AccountRepository

/**
 * Данный класс описывает бизнес-логики проверки существования лицевого счета.
 * */
class GetAccountAddedUseCase(private val repository: AccountRepository) {

    /**
     * Проверка существования лицевого счета .
     *
     * @param accountId - Идентификатор лицевого счета.
     * @return Возвращает информацию существует ли лицевой счет.
     * */
    fun execute(accountId: String): Boolean {
        // Returns the repository's answer as is; this class adds no checks of its own.
        return repository.getAccountAdded(accountId)
    }
}
