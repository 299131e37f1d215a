/*
 * Suspending calls that fetch payment-system requisites and register a payment from a token and
 * string data, returning Retrofit Responses.
 */
package ru.tordarix.payment.domain.repository

import retrofit2.Response
import ru.tordarix.payment.domain.models.PaymentSystemsRequisitesResponse
import ru.tordarix.payment.responses.PaymentUrlResponse

interface PayRequisitesRepository {
    suspend fun getPaymentSystem(): Response<PaymentSystemsRequisitesResponse>
    suspend fun registerPayment(token: String, data: String):Response<PaymentUrlResponse>
}
