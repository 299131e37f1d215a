/*
 * Moves two PayApi calls, the list of payment methods and the registration of a requisites
 * payment, onto Dispatchers.IO and returns each raw Retrofit Response unchecked.
 */
package ru.tordarix.payment.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import ru.tordarix.payment.domain.models.PaymentSystemsRequisitesResponse
import ru.tordarix.payment.domain.repository.PayRequisitesRepository
import ru.tordarix.payment.responses.PaymentUrlResponse
import ru.tordarix.zhkh.service.PayApi

class PayRequisitesRepositoryImpl(private val payApi: PayApi) : PayRequisitesRepository {
    override suspend fun getPaymentSystem(): Response<PaymentSystemsRequisitesResponse> {
        return withContext(Dispatchers.IO) {
            payApi.getPaymentMethods()
        }
    }

    override suspend fun registerPayment(
        token: String,
        data: String
    ): Response<PaymentUrlResponse> {
        return withContext(Dispatchers.IO) {
            // data is passed through as the caller built it, without being parsed or checked here.
            payApi.registerPaymentByRequisites(
                token,
                data
            )
        }
    }
}
