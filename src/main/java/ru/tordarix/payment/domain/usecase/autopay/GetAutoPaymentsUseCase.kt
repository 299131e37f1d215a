/*
 * Fetches the user's autopayments and returns an empty list for an HTTP failure or a body not
 * flagged successful, so callers see failure as an empty set.
 */
package ru.tordarix.payment.domain.usecase.autopay

import ru.tordarix.payment.domain.models.AutoPay
import ru.tordarix.payment.domain.repository.AutoPaymentRepository

class GetAutoPaymentsUseCase(
    private val repository: AutoPaymentRepository
) {
    suspend fun execute(
        token: String
    ): List<AutoPay> {
        val response = repository.getAutoPays(token)
        if (response.isSuccessful) {
            if (response.body()?.isSuccess == true) {
                return response.body()?.data!!
            }
        }
        return emptyList()
    }
}
