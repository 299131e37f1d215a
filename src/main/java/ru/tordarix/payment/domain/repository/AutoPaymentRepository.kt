/*
 * Suspending auto-payment and saved-card operations, each returning a Retrofit Response so callers
 * check HTTP status and body themselves.
 */
package ru.tordarix.payment.domain.repository

import retrofit2.Response
import ru.tordarix.payment.domain.models.AutoPaymentSetParams
import ru.tordarix.payment.responses.AutoPayListResponse
import ru.tordarix.payment.responses.CardListResponse
import ru.tordarix.payment.responses.EmptyResponse

interface AutoPaymentRepository {
    /**
     * Unlike the other calls, this one takes no separate token argument.
     */
    suspend fun setAutoPay(setParams: AutoPaymentSetParams): Response<EmptyResponse>
    suspend fun getAutoPays(token: String): Response<AutoPayListResponse>
    suspend fun deleteAutoPay(autoPayId: Int, token: String): Response<EmptyResponse>
    suspend fun deleteCard(cardId: Int, token: String): Response<EmptyResponse>
    suspend fun getCards(token: String, transactionId: String): Response<CardListResponse>
}
