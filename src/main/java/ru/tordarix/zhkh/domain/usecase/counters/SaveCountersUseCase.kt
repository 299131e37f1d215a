package ru.tordarix.zhkh.domain.usecase.counters

import ru.tordarix.zhkh.domain.models.Counter
import ru.tordarix.zhkh.domain.repository.CountersRepositoryDB

/**
 * Класс для записи [Counter] в БД с помощью метода [execute]
 */
class SaveCountersUseCase(private val repository: CountersRepositoryDB) {

    /**
     * The repository does the write; this returns Unit.
     */
    fun execute(counters: List<Counter>) {
        return repository.saveCounters(counters)
    }
}
