/*
 * Retrofit interface for meters: one call lists the meters tied to a token, another reads one
 * meter's recorded values page by page.
 */
package ru.tordarix.zhkh.service

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.tordarix.zhkh.data.counters.CounterHistoryResponse
import ru.tordarix.zhkh.data.counters.CountersResponse

interface CountersApi {
    @FormUrlEncoded
    @POST("v1/meters/meters")
    suspend fun getCounters(
        @Field("token") token: String
    ): Response<CountersResponse>

    /**
     * Page and limit are sent as string form fields, so callers convert numbers first, for example
     * page "2" with limit "20".
     */
    @FormUrlEncoded
    @POST("v1/meters/meters_values")
    suspend fun getCountersHistory(
        @Field("token") token: String,
        @Field("meter_id") meterId: String,
        @Field("page") page: String,
        @Field("limit") limit: String
    ): Response<CounterHistoryResponse>

    @FormUrlEncoded
    @POST("v1/meters/meters")
    suspend fun sendCounterReadings(
        @Field("token") token: String
    )
}
