/*
 * Retrofit interface that reads the strangers setting from the client settings endpoint, sending
 * only the token as a form field.
 */
package ru.tordarix.zhkh.service

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.tordarix.zhkh.data.InsuranceResponse

interface InsuranceApi {
    @FormUrlEncoded
    @POST("clients/settings/strangers")
    suspend fun getStrangeInsurance(
        @Field("token") token: String,
    ): Response<InsuranceResponse>
}
