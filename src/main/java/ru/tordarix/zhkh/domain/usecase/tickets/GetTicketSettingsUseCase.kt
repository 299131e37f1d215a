/*
 * Fetches an account's ticket settings by passing the account id straight to the tickets
 * repository; the result may be null.
 */
package ru.tordarix.zhkh.domain.usecase.tickets

import ru.tordarix.zhkh.data.TicketSettings
import ru.tordarix.zhkh.domain.repository.TicketsRepository

class GetTicketSettingsUseCase(private val repository: TicketsRepository) {

    fun execute(accountId: String): TicketSettings? = repository.getTicketSettings(accountId)

}
