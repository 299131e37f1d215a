/*
 * Fetches an account's invoices through the repository, and getCalculatedSum then totals their
 * service amounts.
 */
package ru.tordarix.zhkh.domain.usecase.invoice

import ru.tordarix.zhkh.domain.models.Invoice
import ru.tordarix.zhkh.domain.repository.InvoiceRepository

class GetLastInvoicesUseCase(private val repository: InvoiceRepository) {
    fun execute(accountId: String): List<Invoice> {
        return repository.getLastInvoice(accountId)
    }

    fun getCalculatedSum(listInvoice: List<Invoice>): Double {
        if (listInvoice.isEmpty()) return 0.0
        var calculatedSum = 0.0
        listInvoice.forEach { invoice ->
            if (invoice.type == "main") {
                invoice.services?.forEach { service ->
                    calculatedSum += service!!.calculated!!.doubleValue()
                }
            }
        }
        return calculatedSum
    }
}
