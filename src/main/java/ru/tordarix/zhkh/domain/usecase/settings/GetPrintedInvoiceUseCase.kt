/*
 * Reads the printed-invoice setting for one account from the settings repository, unchanged.
 */
package ru.tordarix.zhkh.domain.usecase.settings

import ru.tordarix.zhkh.domain.repository.SettingsRepository

class GetPrintedInvoiceUseCase(private val repository: SettingsRepository) {
    fun execute(accountId: String) = repository.getPrintedInvoice(accountId)
}
