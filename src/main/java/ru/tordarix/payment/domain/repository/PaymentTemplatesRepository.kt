/*
 * Declares synchronous create, read, update and delete access to saved payment templates, keyed by
 * template id; a lookup of an absent id yields null.
 */
package ru.tordarix.payment.domain.repository

import ru.tordarix.payment.domain.models.PaymentTemplate

interface PaymentTemplatesRepository {
	fun getAllPaymentTemplates(): List<PaymentTemplate>
	fun getPaymentTemplate(paymentTemplateId: String): PaymentTemplate?
	fun savePaymentTemplate(paymentTemplate: PaymentTemplate)
	fun updatePaymentTemplate(paymentTemplate: PaymentTemplate)
	fun deletePaymentTemplate(paymentTemplateId: String)
}
