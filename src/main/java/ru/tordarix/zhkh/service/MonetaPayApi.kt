/*
 * Declares the endpoints for regions, categories, providers and payments as Retrofit calls that
 * return Deferred. The Retrofit behind this interface therefore needs CoroutineCallAdapterFactory,
 * which monetaRetrofit and payRetrofit add.
 */
package ru.tordarix.zhkh.service

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url
import ru.tordarix.monetapay.data.CategoryResponse
import ru.tordarix.monetapay.data.ProviderResponse
import ru.tordarix.monetapay.data.RegResponse

interface MonetaPayApi {
    @GET("regions")
    fun getRegions(
        @Query("limit") limit: String
    ): Deferred<Response<RegResponse>>

    @GET("categories")
    fun getCategories(
    ): Deferred<Response<CategoryResponse>>

    @GET("providers")
    fun getProviders(
        @Query("region") region: String,
        @Query("category") category: String,
        @Query("limit") limit: String
    ): Deferred<Response<ProviderResponse>>

    /**
     * The body is a ready-made JSON string. The header overrides the text/plain type the scalars
     * converter gives it, and the reply comes back as raw text.
     */
    @POST("payment")
    @Headers("Content-Type: application/json")
    fun getPaymentUrl(@Body data: String): Deferred<Response<String>>

    @Streaming
    @GET
    fun downloadFileWithDynamicUrl(@Url fileUrl: String): Deferred<ResponseBody>

    @GET("payment")
    fun getPaymentData(@Query("providerId") providerId: String): Deferred<Response<String>>
}
