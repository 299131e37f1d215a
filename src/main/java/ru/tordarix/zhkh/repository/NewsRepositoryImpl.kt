/*
 * Fetches a page of news for an account. The server URL is read from preferences on every call and
 * used to build the API, and the request runs synchronously.
 */
package ru.tordarix.zhkh.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import ru.tordarix.zhkh.data.NewsResponseService
import ru.tordarix.zhkh.domain.models.NewsParams
import ru.tordarix.zhkh.domain.repository.NewsRepository
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.ApiFactory

class NewsRepositoryImpl(
    private val api: ApiFactory,
    private val preferencesUtils: PreferencesUtils
) : NewsRepository {

    override suspend fun getNewsZhkh(newsParams: NewsParams): Response<NewsResponseService> =
        withContext(Dispatchers.IO) {
            // The blocking execute() call is the reason this runs inside Dispatchers.IO.
            api.newsApi(preferencesUtils.getServerURL())
                .getNewsFromService(
                    newsParams.accountId,
                    newsParams.start,
                    newsParams.limit,
                    newsParams.mode
                ).execute()
        }
}
