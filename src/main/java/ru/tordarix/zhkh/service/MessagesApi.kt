/*
 * Retrofit interface for ticket messages whose two calls, unlike the form-encoded services, send a
 * whole request object as the body.
 */
package ru.tordarix.zhkh.service

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

import ru.tordarix.zhkh.data.GetTicketMessageBody
import ru.tordarix.zhkh.data.TicketMessageBody
import ru.tordarix.zhkh.data.TicketMessageResponse

interface MessagesApi {
    @POST("v1/tickets_messages/create")
    suspend fun createMessages(
        @Body body: TicketMessageBody
    ): Response<TicketMessageResponse>

    /**
     * Reads messages through the changelist endpoint and returns the same response type as
     * creation.
     */
    @POST("v1/tickets_messages/changelist")
    suspend fun getMessages(
        @Body body: GetTicketMessageBody
    ): Response<TicketMessageResponse>
}
