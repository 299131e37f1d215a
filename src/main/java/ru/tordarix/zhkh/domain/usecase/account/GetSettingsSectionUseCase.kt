package ru.tordarix.zhkh.domain.usecase.account

import ru.tordarix.zhkh.data.SectionItem
import ru.tordarix.zhkh.domain.repository.AccountRepository

/**
 * Данный класс описывает бизнес-логики получения списка пунктов настроек.
 * */
class GetSettingsSectionUseCase(private val repository: AccountRepository) {

    /**
     * Получить пункты настроек.
     *
     * @param accountId - Идентификатор лицевого счета.
     * @return Возвращает список пунктов настроек.
     * */
    fun execute(accountId: String): List<SectionItem> {
        // Returns the repository's items as they are, in the order the repository gives them.
        return repository.getSectionItems(accountId)
    }
}
