/*
 * Reads payment templates through the injected repository, either all of them or one by id.
 */
package ru.tordarix.payment.domain.usecase.payment_templates

import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.payment.domain.repository.PaymentTemplatesRepository

class GetPaymentTemplatesUseCase(private val repository: PaymentTemplatesRepository) {

    fun getAllTemplates() : List<PaymentTemplate> {
        return repository.getAllPaymentTemplates()
    }

    /**
     * A null result is passed straight through from the repository unchanged.
     */
    fun getTemplate(paymentTemplateId: String) : PaymentTemplate? {
        return repository.getPaymentTemplate(paymentTemplateId)
    }

}
