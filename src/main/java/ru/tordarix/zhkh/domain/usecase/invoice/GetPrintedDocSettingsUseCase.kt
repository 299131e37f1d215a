/*
 * A single call to InvoiceRepository keyed by account id, so any defaults or caching behind the
 * flag live in the repository.
 */
package ru.tordarix.zhkh.domain.usecase.invoice

import ru.tordarix.zhkh.domain.repository.InvoiceRepository

/**
 * Returns the repository's printed-document setting for this account as is.
 */
class GetPrintedDocSettingsUseCase(private val invoiceRepository: InvoiceRepository) {
    fun execute(accountId: String): Boolean {
        return invoiceRepository.getPrintedDocSettings(accountId)
    }
}
