/*
 * Deletes a saved card the same way: a null card id fails immediately, otherwise the repository
 * response decides which callback gets a message.
 */
package ru.tordarix.payment.domain.usecase.autopay

import ru.tordarix.payment.domain.repository.AutoPaymentRepository

class DeleteCardUseCase(
    private val repository: AutoPaymentRepository
) {
    suspend fun execute(
        cardId: Int?,
        token: String,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        if (cardId == null) {
            onFailure("Не удается найти выбранную карту")
            return
        }

        val response = repository.deleteCard(cardId, token)
        // An HTTP failure gets a fixed message; an HTTP success whose body lacks isSuccess true
        // passes on the server's error text instead.
        if (response.isSuccessful) {
            if (response.body()?.isSuccess == true) {
                onSuccess("Карта удалена")
            } else {
                onFailure(response.body()?.error?.message.toString())
            }
        } else {
            onFailure("Ошибка при удалении карты")
        }
    }
}
