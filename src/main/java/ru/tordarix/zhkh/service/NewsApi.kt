package ru.tordarix.zhkh.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import ru.tordarix.zhkh.data.ContentNewsResponse
import ru.tordarix.zhkh.data.NewsResponse

/**
 * Both calls hit the same exchange script, and "type" picks the payload. They return Call, so
 * newsRetrofit needs no coroutine adapter.
 */
interface NewsApi {
    @GET("bitrix/admin/tszh_exchange.php")
    fun getNewsFromSiteUrl(@Query("type") type: String, @Query("token") token: String,
                           @Query("limit") limit: String, @Query("start") start: String): Call<NewsResponse>

    @GET("bitrix/admin/tszh_exchange.php")
    fun getContentNewsFromSite(@Query("type") type: String, @Query("token") token: String,
                               @Query("id") id: String, @Query("format") format: String): Call<ContentNewsResponse>
}
