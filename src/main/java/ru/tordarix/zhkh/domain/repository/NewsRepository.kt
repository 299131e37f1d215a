/*
 * Fetches news through a suspend call that takes NewsParams and returns a raw Retrofit Response.
 */
package ru.tordarix.zhkh.domain.repository

import retrofit2.Response

import ru.tordarix.zhkh.data.NewsResponseService
import ru.tordarix.zhkh.domain.models.NewsParams

interface NewsRepository {
    suspend fun getNewsZhkh(newsParams: NewsParams): Response<NewsResponseService>
}
