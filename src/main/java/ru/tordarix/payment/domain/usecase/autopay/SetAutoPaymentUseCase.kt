/*
 * Saves autopayment settings and reports through callbacks like the delete use cases, with no id
 * check, because the whole request travels in setParams.
 */
package ru.tordarix.payment.domain.usecase.autopay

import ru.tordarix.payment.domain.models.AutoPaymentSetParams
import ru.tordarix.payment.domain.repository.AutoPaymentRepository

class SetAutoPaymentUseCase(
    private val repository: AutoPaymentRepository
) {
    suspend fun execute(
        setParams: AutoPaymentSetParams,
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        val response = repository.setAutoPay(setParams)
        // Only an HTTP success with isSuccess true counts; a null isSuccess, such as from a
        // missing body, goes to onError.
        if (response.isSuccessful) {
            val isSuccess = response.body()?.isSuccess
            if (isSuccess == true) {
                onSuccess("Автоплатеж сохранен")
            } else {
                onError(response.body()?.error?.message.toString())
            }
        } else {
            onError("Ошибка при сохранении автоплатежа")
        }
    }
}
