/*
 * Saves only the pay history with the latest finish date for the given id; an empty list saves
 * nothing.
 */
package ru.tordarix.payment.domain.usecase.contractor

import ru.tordarix.payment.domain.repository.ContractorRepository
import ru.tordarix.payment.models.PayHistory

class SavePayHistoryUseCase(private val repository: ContractorRepository) {
    fun execute(id: String, payHistories: List<PayHistory>) {
        if (payHistories.isNotEmpty()) {
            // Null finish dates sort last in descending order, so a dated entry wins whenever one
            // exists.
            val target =
                payHistories.sortedByDescending { it.finishDate?.timeInMillis }

            repository.savePayHistory(id, target.first())
        }
    }
}
