/*
 * Retrofit interface that posts advert statistics as one preformatted string in the data field,
 * together with the token.
 */
package ru.tordarix.zhkh.service

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.tordarix.zhkh.data.StatisticsResponse

interface UpdateStatsApi {
    @FormUrlEncoded
    @POST("adverts/update_stats")
    suspend fun updateStats(
        @Field("token") token: String,
        @Field("data") data: String,
    ): Response<StatisticsResponse>
}
