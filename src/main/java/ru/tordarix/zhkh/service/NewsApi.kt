package ru.tordarix.zhkh.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import ru.tordarix.zhkh.data.ContentNewsResponse
import ru.tordarix.zhkh.data.NewsResponse
import ru.tordarix.zhkh.data.NewsResponseService

/**
 * The two site calls hit the same exchange script, and "type" picks the payload. All calls return
 * Call, so newsRetrofit needs no coroutine adapter.
 */
interface NewsApi {
    @GET("bitrix/admin/tszh_exchange.php")
    fun getNewsFromSiteUrl(@Query("type") type: String, @Query("token") token: String,
                           @Query("limit") limit: String, @Query("start") start: String): Call<NewsResponse>

    @GET("bitrix/admin/tszh_exchange.php")
    fun getContentNewsFromSite(@Query("type") type: String, @Query("token") token: String,
                               @Query("id") id: String, @Query("format") format: String): Call<ContentNewsResponse>

    /**
     * News of the backend (server_url) for the main page, without a token: data is the list itself.
     */
    @GET("news/list")
    fun getNewsFromService(@Query("account_id") accountId: String, @Query("start") start: String,
                           @Query("limit") limit: String, @Query("mode") mode: String): Call<NewsResponseService>
}
