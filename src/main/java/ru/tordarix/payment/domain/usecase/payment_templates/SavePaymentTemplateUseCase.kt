/*
 * Stores a payment template by handing it, with no checks or changes, to the injected repository's
 * save call.
 */
package ru.tordarix.payment.domain.usecase.payment_templates

import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.payment.domain.repository.PaymentTemplatesRepository

class SavePaymentTemplateUseCase (private val repository: PaymentTemplatesRepository) {

    fun execute(paymentTemplate: PaymentTemplate) {
        repository.savePaymentTemplate(paymentTemplate)
    }

}
