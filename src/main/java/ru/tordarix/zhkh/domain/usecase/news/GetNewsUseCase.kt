/*
 * Loads news for the given parameters through the repository and unwraps the response body.
 */
package ru.tordarix.zhkh.domain.usecase.news

import ru.tordarix.zhkh.data.NewsData
import ru.tordarix.zhkh.domain.models.NewsParams
import ru.tordarix.zhkh.domain.repository.NewsRepository

class GetNewsUseCase(private val repository: NewsRepository) {
    suspend fun execute(newsParams: NewsParams) : List<NewsData> {
        val response = repository.getNewsZhkh(newsParams)
        // A missing body or missing data yields an empty list.
        return response.body()?.data ?: emptyList()
    }
}
