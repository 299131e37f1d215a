package ru.tordarix.zhkh.domain.usecase.counters

import ru.tordarix.zhkh.domain.models.Counter
import ru.tordarix.zhkh.domain.repository.CountersRepositoryDB

/**
 * Класс для получения из БД списка счетчиков
 */
class GetCountersFromDbUseCase (private val repositoryDB: CountersRepositoryDB) {

    fun execute(): List<Counter> {
        return repositoryDB.getCountersList()
    }
}
