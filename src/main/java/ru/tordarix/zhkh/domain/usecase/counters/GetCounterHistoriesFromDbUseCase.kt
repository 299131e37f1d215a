package ru.tordarix.zhkh.domain.usecase.counters

import ru.tordarix.zhkh.data.counters.CounterHistoryData
import ru.tordarix.zhkh.domain.repository.CountersRepositoryDB

/**
 * Класс для получения из БД истории показаний счетчика с идентификатором [counterId]
 */
class GetCounterHistoriesFromDbUseCase(private val repositoryDB: CountersRepositoryDB) {

    /**
     * Reads only the local database, which GetCounterHistoryFromServiceUseCase fills page by page
     * from the server.
     */
    fun execute(counterId: String): List<CounterHistoryData> {
        return repositoryDB.getCounterHistory(counterId)
    }
}
