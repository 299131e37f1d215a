/*
 * Declares one GET that passes the OAuth token as a query parameter and returns YandexUser.
 */
package ru.tordarix.zhkh.service

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

import ru.tordarix.zhkh.data.YandexUser

interface YandexApi {
    @GET("info?")
    fun getUserId(@Query("oauth_token") token: String)
            : Call<YandexUser>
}
