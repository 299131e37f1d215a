package ru.tordarix.zhkh.domain.usecase.account

import ru.tordarix.zhkh.domain.repository.AccountRepository

/**
 * Данный класс описывает бизнес-логики удаления лицевого счета.
 * */
class DeleteAccountUseCase(private val repository: AccountRepository) {

    /**
     * Удалить лицевой счет.
     *
     * @param accountId - Идентификатор лицевого счета.
     * @param token - Токен пользователя.
     * @param onDelete - Вызывается при успешном удалении лицевого счета.
     * @param onError - Вызывается в случае возникновения ошибки.
     * */
    suspend fun execute(
        accountId: String,
        token: String,
        onDelete: () -> Unit,
        onError: (String) -> Unit
    ) {
        val response = repository.deleteAccount(accountId, token)

        // A null body counts as failure, the same as isSuccess() returning false.
        if (response.body()?.isSuccess == true) {
            onDelete()
        } else {
            // The error text comes from the response message, not from the body.
            onError(response.message())
        }
    }
}
