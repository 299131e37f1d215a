/*
 * Forwards a payment template unchanged to the repository's update call, kept apart from the save
 * use case, which calls save instead.
 */
package ru.tordarix.payment.domain.usecase.payment_templates

import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.payment.domain.repository.PaymentTemplatesRepository

class UpdatePaymentTemplateUseCase (
    private val repository: PaymentTemplatesRepository,
) {

        fun execute(template: PaymentTemplate) {
            repository.updatePaymentTemplate(template)
        }
}
