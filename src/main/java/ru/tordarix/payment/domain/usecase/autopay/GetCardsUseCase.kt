/*
 * Loads the saved cards for a transaction id, returning an empty list whenever the call does not
 * succeed.
 */
package ru.tordarix.payment.domain.usecase.autopay

import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.repository.AutoPaymentRepository

class GetCardsUseCase(
    private val repository: AutoPaymentRepository
) {
    suspend fun execute(
        token: String,
        transactionId: String
    ): List<Card> {
        val response = repository.getCards(
            transactionId = transactionId,
            token = token
        )

        // A list is returned only if the HTTP call succeeded, the body is flagged successful and
        // data is non-empty; the elvis fallback keeps the result non-null.
        return if (response.isSuccessful && response.body()?.isSuccess == true &&
            response.body()?.data?.isNotEmpty() == true) {
            response.body()?.data ?: emptyList()
        } else {
            emptyList()
        }
    }
}
