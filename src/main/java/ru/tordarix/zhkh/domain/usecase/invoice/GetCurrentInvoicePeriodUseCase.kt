/*
 * Passes the repository's current invoice period, an Int, straight to the caller unchanged.
 */
package ru.tordarix.zhkh.domain.usecase.invoice

import ru.tordarix.zhkh.domain.repository.InvoiceRepository

class GetCurrentInvoicePeriodUseCase(private val invoiceRepository: InvoiceRepository) {
    fun execute(): Int{
        return invoiceRepository.getCurrentInvoicePeriod()
    }
}
