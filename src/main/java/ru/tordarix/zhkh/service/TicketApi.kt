/*
 * Declares the Retrofit calls for tickets: listing, creating, updating, downloading and uploading
 * ticket data, and registering a participant. All but one are suspend functions returning
 * Response, so callers read the status code themselves. registerParticipant alone returns a Call,
 * which the caller must execute or enqueue. The form calls send the token and participant as
 * fields.
 */
package ru.tordarix.zhkh.service

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import ru.tordarix.zhkh.data.TicketBody
import ru.tordarix.zhkh.data.TicketResponse

interface TicketApi {
    @FormUrlEncoded
    @POST("tickets/all")
    suspend fun getAllTickets(@Field("token") token: String, @Field("participant") participant: String): Response<TicketResponse>

    @FormUrlEncoded
    @POST("tickets/queue")
    suspend fun getTickets(@Field("token") token: String, @Field("participant") participant: String): Response<TicketResponse>

    /**
     * Sends TicketBody as the request body, not as form fields, so the converter must be able to
     * serialise TicketBody.
     */
    @POST("tickets/update")
    suspend fun updateTicket(@Body body: TicketBody): Response<TicketResponse>

    @FormUrlEncoded
    @POST("participants/create")
    fun registerParticipant(@Field("token") token: String, @Field("type_participant") participantType: String): Call<TicketResponse>

    @POST("tickets/create")
    suspend fun createTicket(@Body body: TicketBody): Response<TicketResponse>

    /**
     * Returns the raw body, so the caller reads the file bytes from it.
     */
    @FormUrlEncoded
    @POST("tickets/download")
    suspend fun downloadData(@Field("token") token: String,
                  @Field("ticket_number") number: String,
                  @Field("participant") participant: String): Response<ResponseBody>

    /**
     * The text values travel as RequestBody parts. The file part has no name in its annotation, so
     * it must carry its own part headers.
     */
    @Multipart
    @POST("tickets/upload")
    suspend fun uploadData(@Part("token") token: RequestBody,
                @Part("ticket_number") number: RequestBody,
                @Part("participant") participant: RequestBody,
                @Part file: MultipartBody.Part): Response<String>
}
