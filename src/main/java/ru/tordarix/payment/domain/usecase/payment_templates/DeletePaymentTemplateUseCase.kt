/*
 * Removes one stored payment template by its id, passing the id unchanged to the injected
 * repository.
 */
package ru.tordarix.payment.domain.usecase.payment_templates

import ru.tordarix.payment.domain.repository.PaymentTemplatesRepository

class DeletePaymentTemplateUseCase(private val repository: PaymentTemplatesRepository) {

    fun deletePaymentTemplate(paymentTemplateId: String) {
        repository.deletePaymentTemplate(paymentTemplateId)
    }
}
