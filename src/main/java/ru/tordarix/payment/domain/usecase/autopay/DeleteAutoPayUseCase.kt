/*
 * Removes an autopayment through the repository and reports the outcome as a Russian message to
 * exactly one of two callbacks, so callers react in the callbacks rather than to a return value.
 */
package ru.tordarix.payment.domain.usecase.autopay

import ru.tordarix.payment.domain.repository.AutoPaymentRepository

class DeleteAutoPayUseCase(
    private val repository: AutoPaymentRepository
) {
    suspend fun execute(
        autoPayId: Int?,
        token: String,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // A null id fails at once, before any repository call is made.
        if (autoPayId == null) {
            onFailure("Не удалось найти выбранный автоплатеж")
            return
        }

        val response = repository.deleteAutoPay(autoPayId, token)
        if (response.isSuccessful) {
            if (response.body()?.isSuccess == true) {
                onSuccess("Автоплатеж удален")
            } else {
                onFailure(response.body()?.error?.message.toString())
            }
        } else {
            onFailure("Ошибка при удалении автоплатежа")
        }
    }
}
