/*
 * Declares one form-encoded POST that sends the token and participant as fields and returns
 * SettingsResponse in a Retrofit Response. It is a suspend call, so the caller checks the status
 * code itself.
 */
package ru.tordarix.zhkh.service

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.tordarix.zhkh.data.SettingsResponse

interface SettingsApi {
    @FormUrlEncoded
    @POST("v1/settings/get")
    suspend fun getSettings(
        @Field("token") token: String,
        @Field("participant") participant: String
    ): Response<SettingsResponse>
}
