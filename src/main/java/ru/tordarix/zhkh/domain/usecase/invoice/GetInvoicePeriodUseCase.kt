/*
 * Hands back the repository's list of invoice period dates as a mutable list, without filtering.
 */
package ru.tordarix.zhkh.domain.usecase.invoice

import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.zhkh.domain.repository.InvoiceRepository

class GetInvoicePeriodUseCase(private val invoiceRepository: InvoiceRepository) {
    fun execute(): MutableList<Date>{
        return invoiceRepository.getInvoicePeriod()
    }
}
