/*
 * Declares one form-encoded suspend POST that sends the token and participant and returns
 * WorkResponse in a Retrofit Response.
 */
package ru.tordarix.zhkh.service

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.tordarix.zhkh.data.WorkResponse

interface WorksApi {
    @FormUrlEncoded
    @POST("v1/worklist/get")
    suspend fun getAllWorks(@Field("token") token: String,
                            @Field("participant") participant: String): Response<WorkResponse>
}
