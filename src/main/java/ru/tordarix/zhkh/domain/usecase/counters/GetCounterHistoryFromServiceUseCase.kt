package ru.tordarix.zhkh.domain.usecase.counters

import ru.tordarix.zhkh.data.counters.CounterHistoryData
import ru.tordarix.zhkh.data.counters.CounterHistoryParams
import ru.tordarix.zhkh.data.counters.mapToCounterHistoryList
import ru.tordarix.zhkh.domain.repository.CountersRepositoryDB
import ru.tordarix.zhkh.domain.repository.CountersRepositoryService

/**
 * Класс для получения с сервера истории счетчика с идентификатором [params][CounterHistoryParams].meterId
 * и сохранения её в БД
 */
class GetCounterHistoryFromServiceUseCase(
    private val repositoryService: CountersRepositoryService,
    private val repositoryDb: CountersRepositoryDB
) {

    /**
     * Each page is saved as soon as it arrives, so a partly finished run leaves the pages already
     * fetched in the database.
     */
    suspend fun execute(
        params: CounterHistoryParams, onSuccess: () -> Unit, onFailure: () -> Unit
    ) {
        // запрашиваем данные с сервера
        var list = emptyList<CounterHistoryData>()
        // toInt() throws NumberFormatException if params.page is not a whole number.
        var page = params.page.toInt()
        var response = repositoryService.getCounterHistory(
            CounterHistoryParams(params.token, params.meterId, page.toString(), params.limit)
        )
        // The loop ends only when list is empty. For example, starting at page "1", pages 1, 2 and
        // 3 are saved, and then an empty page 4 stops the loop.
        while (true) {
            // проверяем answer
            if (response.body()?.success == true) {
                // проверяем непустой список
                if (response.body()?.data.isNullOrEmpty()) {
                    //прекращаем выполнение цикла
                    list = emptyList()
                } else {
                    // достаём response.body()?.data
                    list = response.body()?.data!!
                    // преобразуем response.body()?.data в List<CounterHistoryList>
                    val myList = list.mapToCounterHistoryList(params.meterId)
                    // если page=1, то удаляем историю этого счётчика из БД,
                    if (page == 1) {
                        // Only a run that starts at page 1 replaces the stored history. A run that
                        // starts later adds to what is already there.
                        repositoryDb.deleteCounterHistory(params.meterId)
                    }
                    // сохраняем данные в бд
                    repositoryDb.saveCounterHistory(myList)
                }
            } else {
                // если нет - сообщаем об ошибке
                onFailure()
                return
            }
            page++
            // если полученный list - пустой
            if (list.isEmpty()) {
                // сообщаем об успехе
                onSuccess()
                // выходим из цикла
                break
            }
            // пытаемся получить очередную страницу
            response = repositoryService.getCounterHistory(
                CounterHistoryParams(params.token, params.meterId, page.toString(), params.limit)
            )
        }
    }
}
