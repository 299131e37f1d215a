/*
 * Moves the card and auto-payment requests of payApi, reached through the injected ApiFactory,
 * onto Dispatchers.IO and returns each raw Retrofit Response without reading its status or body.
 * The caller decides whether a request succeeded and parses the body. No state is kept between
 * calls, and they may be made in any order.
 */
package ru.tordarix.payment.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import ru.tordarix.payment.domain.models.AutoPaymentSetParams
import ru.tordarix.payment.domain.repository.AutoPaymentRepository
import ru.tordarix.payment.responses.AutoPayListResponse
import ru.tordarix.payment.responses.CardListResponse
import ru.tordarix.payment.responses.EmptyResponse
import ru.tordarix.zhkh.service.ApiFactory

class AutoPaymentRepositoryImpl(private val api: ApiFactory) :
    AutoPaymentRepository {

    override suspend fun getCards(token: String, transactionId: String): Response<CardListResponse> {
        return withContext(Dispatchers.IO) {
            api.payApi.getCards(token, transactionId)
        }
    }

    override suspend fun getAutoPays(token: String): Response<AutoPayListResponse> {
        return withContext(Dispatchers.IO) {
            api.payApi.getAutoPayments(token)
        }
    }

    /**
     * The interface takes cardId before token, but payApi.deleteCard takes token first, so the
     * order is swapped here.
     */
    override suspend fun deleteCard(cardId: Int, token: String): Response<EmptyResponse> {
        return withContext(Dispatchers.IO) {
            api.payApi.deleteCard(token, cardId)
        }
    }

    /**
     * As in deleteCard, the interface order is swapped so that token goes first to payApi.
     */
    override suspend fun deleteAutoPay(autoPayId: Int, token: String): Response<EmptyResponse> {
        return withContext(Dispatchers.IO) {
            api.payApi.deleteAutoPay(token, autoPayId)
        }
    }

    override suspend fun setAutoPay(setParams: AutoPaymentSetParams): Response<EmptyResponse> {
        return withContext(Dispatchers.IO) {
            // The arguments are passed by position, so their order must match the parameter list
            // of payApi.setAutoPay. Two neighbouring fields of the same type could be swapped
            // without a compile error.
            api.payApi.setAutoPay(
                setParams.token,
                setParams.cardId,
                setParams.paymentSystemAlias,
                setParams.paymentMethod,
                setParams.autoPaymentName,
                setParams.paymentAccountId,
                setParams.paymentDay,
                setParams.paymentPurpose,
                setParams.useFixedPayment,
                setParams.fixedPaymentSum,
                setParams.paymentLimit,
                setParams.email
            )
        }
    }

}
