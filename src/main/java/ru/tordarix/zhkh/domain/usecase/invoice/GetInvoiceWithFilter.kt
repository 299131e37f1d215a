/*
 * Forwards a map of filter parameters to the repository and returns its matching invoice, or null,
 * untouched.
 */
package ru.tordarix.zhkh.domain.usecase.invoice

import ru.tordarix.zhkh.domain.models.Invoice
import ru.tordarix.zhkh.domain.repository.InvoiceRepository

class GetInvoiceWithFilter(private val invoiceRepository: InvoiceRepository) {
    fun execute(filterParams: Map<String, Any>): Invoice? {
        return invoiceRepository.getInvoiceWithFilter(filterParams)
    }
}
