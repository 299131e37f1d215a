/*
 * Retrofit calls that post a CarpassBody to one carpass script.
 */
package ru.tordarix.zhkh.service

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

import ru.tordarix.zhkh.data.CarpassBody
import ru.tordarix.zhkh.data.CarpassResponse

interface CarpassApi {

    /**
     * Returns the raw body, and Retrofit throws on a non-2xx status. executeRequest instead
     * returns the Response with a parsed CarpassResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/mobile_carpass.php")
    suspend fun executeRequest2(@Body body: CarpassBody): ResponseBody

    @POST("/mobile_carpass.php")
    suspend fun executeRequest(@Body body: CarpassBody): Response<CarpassResponse>
}
