package ru.tordarix.zhkh.domain.usecase.account

import ru.tordarix.zhkh.domain.repository.AccountRepository

/**
 * Данный класс описывает логику проверки признака "strange" кабинета у лицевого счета.
 * */
class IsStrangeCabinetUseCase(private val repository: AccountRepository) {

    /**
     * Проверка признака "strange" кабинета у лицевого счета.
     * @param accountId - Идентификатор лицевого счета.
     * @return Возвращает значение признака из репозитория.
     * */
    fun execute(accountId: String): Boolean {
        // Returns the repository's flag unchanged; any default for unknown ids is set there.
        return repository.getStrangeLK(accountId)
    }
}
