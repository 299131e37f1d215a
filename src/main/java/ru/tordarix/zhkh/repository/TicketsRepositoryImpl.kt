/*
 * Reads the ticket settings of one account from the local database and returns the nullable result
 * unchanged.
 */
package ru.tordarix.zhkh.repository

import ru.tordarix.zhkh.data.TicketSettings
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.repository.TicketsRepository

class TicketsRepositoryImpl(
    private val db: DBOperations
) : TicketsRepository {

    override fun getTicketSettings(accountId: String): TicketSettings? {
        return db.getTicketsSetting(accountId)
    }
}
