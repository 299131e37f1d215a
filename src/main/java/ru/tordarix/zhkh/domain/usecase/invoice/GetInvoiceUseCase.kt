/*
 * Looks up the invoice for one account id through the repository, returning its result, null
 * included, as is.
 */
package ru.tordarix.zhkh.domain.usecase.invoice

import ru.tordarix.zhkh.domain.models.Invoice
import ru.tordarix.zhkh.domain.repository.InvoiceRepository

class GetInvoiceUseCase(private val invoiceRepository: InvoiceRepository) {
    fun execute(accountId: String): Invoice? {
        return invoiceRepository.getInvoice(accountId)
    }
}
