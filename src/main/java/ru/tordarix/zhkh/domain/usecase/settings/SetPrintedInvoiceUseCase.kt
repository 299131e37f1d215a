/*
 * Stores the printed-invoice setting for one account; the flag comes before the account id.
 */
package ru.tordarix.zhkh.domain.usecase.settings

import ru.tordarix.zhkh.domain.repository.SettingsRepository

class SetPrintedInvoiceUseCase(private val repository: SettingsRepository) {
    fun execute(print: Boolean, accountId: String) = repository.setPrintedInvoice(print,accountId)
}
