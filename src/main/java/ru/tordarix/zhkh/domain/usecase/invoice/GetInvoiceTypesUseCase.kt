/*
 * Returns the repository's invoice type names as a mutable list of strings, unchanged.
 */
package ru.tordarix.zhkh.domain.usecase.invoice

import ru.tordarix.zhkh.domain.repository.InvoiceRepository

class GetInvoiceTypesUseCase(private val invoiceRepository: InvoiceRepository) {
    fun execute(): MutableList<String> {
        return invoiceRepository.getInvoiceType()
    }
}
