/*
 * Fetches the counter list from the server with the token and reports the outcome through one of
 * three callbacks: the mapped counters, an empty list, or a failure message.
 */
package ru.tordarix.zhkh.domain.usecase.counters

import ru.tordarix.zhkh.data.counters.mapToCounterList
import ru.tordarix.zhkh.domain.models.Counter
import ru.tordarix.zhkh.domain.repository.CountersRepositoryService

/**
 * Класс для получения с сервера списка счётчиков и его
 * преобразования в List<Counter>
 */
class GetCountersFromServiceUseCase(private val repository: CountersRepositoryService) {

    suspend fun execute(
        token: String,
        onSuccess: (List<Counter>) -> Unit,
        onEmptyList: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        val response = repository.getCounters(token)
        if (response.body()?.success == true) {
            // A successful response whose data is null or empty goes to onEmptyList instead of
            // onSuccess.
            if (response.body()?.data.isNullOrEmpty()) {
                onEmptyList()
            } else {
                val data = response.body()?.data
                val myList = data!!.mapToCounterList()
                onSuccess(myList)
            }
        } else {
            // Failure covers both a missing body and a success flag that is not true; the HTTP
            // status message is passed on.
            val code = response.message()
            onFailure(code)
        }
    }
}
