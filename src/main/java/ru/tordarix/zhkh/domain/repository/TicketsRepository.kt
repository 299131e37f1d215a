/*
 * Looks up ticket settings per account, with a nullable result.
 */
package ru.tordarix.zhkh.domain.repository

import ru.tordarix.zhkh.data.TicketSettings

interface TicketsRepository {
        fun getTicketSettings(accountId : String) : TicketSettings?
}
