package ru.tordarix.zhkh.domain.usecase.account

import ru.tordarix.zhkh.data.Organization
import ru.tordarix.zhkh.domain.repository.AccountRepository

/**
 * Данный класс содержит в себе бизнес-логику получение организации к которой принадлежит лицевой аккаунт.
 *
 * @param repository - Интерфейс репозитория для получения организации к которой принадлежит лицевой аккаунт.
 * */
class GetOrganizationUseCase(private val repository: AccountRepository) {

    /**
     * Получить данные об организации по лицевому счету.
     *
     * @param accountId - Идентификатор лицевого счета.
     * @return Возвращает организацию.
     * */
    fun execute(accountId: String): Organization? {
        // Null when no organization is stored for the account.
        return repository.getOrganization(accountId)
    }
}
