/*
 * Retrofit endpoint that removes a member account by posting the token and member id as form
 * fields.
 */
package ru.tordarix.zhkh.service

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import ru.tordarix.payment.responses.EmptyResponse

interface AccountApi {
    /**
     * HTTP error replies arrive inside the Response rather than as thrown exceptions.
     */
    @FormUrlEncoded
    @POST("members/remove")
    suspend fun deleteAccount(
        @Field("token") token: String,
        @Field("id_member") accountId: String
    ): Response<EmptyResponse>
}
