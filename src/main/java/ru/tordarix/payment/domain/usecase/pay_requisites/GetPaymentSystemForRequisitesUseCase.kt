/*
 * Fetches the payment systems for requisite payments and reports the outcome through callbacks
 * rather than a return value. A response counts as successful only when its body exists and
 * isSuccess is true. Then only the first payment system is examined, and it must have at least one
 * payment method before it is mapped and passed to onSuccess. Every other path calls onFailure
 * exactly once.
 */
package ru.tordarix.payment.domain.usecase.pay_requisites

import ru.tordarix.payment.domain.models.PaymentSystemsForRequisites
import ru.tordarix.payment.domain.repository.PayRequisitesRepository
import ru.tordarix.payment.models.mapToPaySystemForRequisites

class GetPaymentSystemForRequisitesUseCase(private val repository: PayRequisitesRepository) {
    suspend fun execute(
        onSuccess: (PaymentSystemsForRequisites) -> Unit,
        onFailure: (String) -> Unit
    ) {
        val response = repository.getPaymentSystem()
        val isSuccess = response.body()?.isSuccess == true
        if (isSuccess) {
            val systems = response.body()?.data?.paymentSystems

            if (!systems.isNullOrEmpty()) {
                val paymentMethod = systems.first().paymentMethods

                if (!paymentMethod.isNullOrEmpty()) {
                    onSuccess(systems.first().mapToPaySystemForRequisites())
                } else {
                    onFailure("Не удалось получить способы для оплаты!")
                }
            } else {
                onFailure("Не удалось получить способы для оплаты!")
            }
        } else {
            // When the server reports failure, the error message from the body becomes the failure
            // text.
            onFailure(response.body()?.error?.message.toString())
        }
    }
}
