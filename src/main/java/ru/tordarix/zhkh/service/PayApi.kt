/*
 * Declares the payment backend's form-encoded POST endpoints for cards, payment systems, history,
 * QR parsing, payment registration and autopayments, plus member registration and login. Most
 * calls suspend and return Response, so HTTP errors come back as unsuccessful responses, not as
 * exceptions. Request details travel as one string in the data field. The file download returns
 * Deferred, so it needs a Retrofit with CoroutineCallAdapterFactory, such as payRetrofit.
 */
package ru.tordarix.zhkh.service

import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url
import ru.tordarix.payment.domain.models.PaymentSystemsRequisitesResponse
import ru.tordarix.payment.domain.models.QrResponse
import ru.tordarix.payment.responses.AutoPayListResponse
import ru.tordarix.payment.responses.CardListResponse
import ru.tordarix.payment.responses.EmptyResponse
import ru.tordarix.payment.responses.PayHistoryResponse
import ru.tordarix.payment.responses.PaySystemResponse
import ru.tordarix.payment.responses.PaymentSavedCardResponse
import ru.tordarix.payment.responses.PaymentUrlResponse
import ru.tordarix.payment.responses.TokenResponse

interface PayApi {
    /**
     * Retrofit leaves out form fields whose value is null, so a null id sends the request without
     * card_id.
     */
    @POST("payments/cards/remove")
    @FormUrlEncoded
    suspend fun deleteCard(
        @Field("token") token: String,
        @Field("card_id") id: Int?
    ): Response<EmptyResponse>

    @POST("payments/cards/list")
    @FormUrlEncoded
    suspend fun getCards(
        @Field("token") token: String,
        @Field("transaction_id") id: String
    ): Response<CardListResponse>

    /**
     * This is the only POST here without form fields, so Retrofit sends it with an empty body.
     */
    @POST("payments/v1/payment_systems_by_requisites")
    suspend fun getPaymentMethods(
    ): Response<PaymentSystemsRequisitesResponse>

    @POST("payments/payment_system")
    @FormUrlEncoded
    suspend fun getPaySystem(
        @Field("token") token: String,
        @Field("data") data: String
    ): Response<PaySystemResponse>

    @POST("payments/personal_history")
    @FormUrlEncoded
    suspend fun getPayHistory(
        @Field("token") token: String,
        @Field("data") data: String
    ): Response<PayHistoryResponse>


    /**
     * Returns Call rather than suspending, so it can run through execute or enqueue outside a
     * coroutine.
     */
    @POST("members/register")
    @FormUrlEncoded
    fun refreshToken(
        @Field("id_google") googleId: String,
        @Field("id_device") deviceId: String
    ): Call<TokenResponse>

    @POST("members/login")
    @FormUrlEncoded
    fun loginIntoAccount(
        @Field("token") token: String,
        @Field("id_member") id: String
    ): Call<EmptyResponse>

    @POST("payments/v1/parse_qr")
    @FormUrlEncoded
    suspend fun sendQr(
        @Field("token") token: String,
        @Field("data_qr") qr: String
    ): Response<QrResponse>

    /**
     * Posts to the path without the v1 segment, unlike registerPayment.
     */
    @POST("payments/register")
    @FormUrlEncoded
    suspend fun registerOldPayment(
        @Field("token") token: String,
        @Field("data") data: String
    ): Response<PaymentUrlResponse>

    /**
     * Uses the same path as registerPaymentSavedCard. The two differ only in the model the reply
     * is parsed into.
     */
    @POST("payments/v1/register")
    @FormUrlEncoded
    suspend fun registerPayment(
        @Field("token") token: String,
        @Field("data") data: String
    ): Response<PaymentUrlResponse>

    @POST("payments/v1/register_by_requisites")
    @FormUrlEncoded
    suspend fun registerPaymentByRequisites(
        @Field("token") token: String,
        @Field("data") data: String
    ): Response<PaymentUrlResponse>

    @POST("payments/v1/register")
    @FormUrlEncoded
    suspend fun registerPaymentSavedCard(
        @Field("token") token: String,
        @Field("data") data: String
    ): Response<PaymentSavedCardResponse>

    @POST("payments/remove")
    @FormUrlEncoded
    suspend fun removePayment(
        @Field("token") token: String,
        @Field("data") data: String
    ): Response<EmptyResponse>


    /**
     * Kotlin fills in the defaults on each call that omits them. date is the current Unix time in
     * seconds, and the app fields are fixed constants sent with every request unless the caller
     * overrides them.
     */
    @POST("payments/autopayments/list")
    @FormUrlEncoded
    suspend fun getAutoPayments(
        @Field("token") token: String,
        @Field("date") date: Int = (System.currentTimeMillis()/1000).toInt(),
        @Field("app_type") appType: String = "android",
        @Field("app_name") appName: String = "ru.tordarix.zhkh",
        @Field("app_version") appVersion: String = "1.11.4",
        @Field("version_code") versionCode: Int = 1459082465
    ): Response<AutoPayListResponse>

    /**
     * card_id and payment_day are left out of the form when null. The other fields are always
     * sent, so an empty string goes out as an empty value.
     */
    @POST("payments/autopayments/create")
    @FormUrlEncoded
    suspend fun setAutoPay(
        @Field("token") token: String,
        @Field("card_id") cardId: Int?,
        @Field("payment_system_alias") ps: String,
        @Field("payment_method") method: String,
        @Field("autopayment_name") name: String,
        @Field("payment_account_id") accountId: String,
        @Field("payment_day") day: Int?,
        @Field("payment_purpose") purpose: String,
        @Field("use_fixed_payment") useFixed: String,
        @Field("fixed_payment_sum") fixedSum: String,
        @Field("payment_limit") limit: String,
        @Field("email") email: String
    ): Response<EmptyResponse>

    /**
     * Takes the same default date and app fields as getAutoPayments. A null autopayment_id is left
     * out of the form.
     */
    @POST("payments/autopayments/remove")
    @FormUrlEncoded
    suspend fun deleteAutoPay(
        @Field("token") token: String,
        @Field("autopayment_id") autoPayId: Int?,
        @Field("date") date: Int = (System.currentTimeMillis()/1000).toInt(),
        @Field("app_type") appType: String = "android",
        @Field("app_name") appName: String = "ru.tordarix.zhkh",
        @Field("app_version") appVersion: String = "1.11.4",
        @Field("version_code") versionCode: Int = 1459082465
    ): Response<EmptyResponse>

    @Streaming
    @GET
    fun downloadFileWithDynamicUrl(@Url fileUrl: String): Deferred<ResponseBody>
}
