/*
 * Forwards payment-template reads and writes straight to DBOperations with no caching or mapping,
 * running on whatever thread calls it, since no dispatcher switch is made here.
 */
package ru.tordarix.payment.repository

import ru.tordarix.payment.domain.models.PaymentTemplate
import ru.tordarix.payment.domain.repository.PaymentTemplatesRepository
import ru.tordarix.zhkh.db.DBOperations

class PaymentTemplatesRepositoryImpl(private val db: DBOperations) : PaymentTemplatesRepository {

    /**
     * Reads the paymentTemplates property anew on each call.
     */
    override fun getAllPaymentTemplates(): List<PaymentTemplate> =
        db.paymentTemplates

    /**
     * The result is nullable, so callers must handle a missing template.
     */
    override fun getPaymentTemplate(paymentTemplateId: String): PaymentTemplate? =
        db.getPaymentTemplate(paymentTemplateId)

    override fun savePaymentTemplate(paymentTemplate: PaymentTemplate) {
        db.savePaymentTemplate(paymentTemplate)
    }

    override fun updatePaymentTemplate(paymentTemplate: PaymentTemplate) {
        db.updatePaymentTemplate(paymentTemplate)
    }

    override fun deletePaymentTemplate(paymentTemplateId: String) {
        db.deletePaymentTemplate(paymentTemplateId)
    }

}
