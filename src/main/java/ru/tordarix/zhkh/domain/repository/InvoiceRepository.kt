/*
 * Declares invoice lookup for an account, with or without a filter map, plus the period and type
 * choices offered for filtering and an Int for each current choice.
 */
package ru.tordarix.zhkh.domain.repository

import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.zhkh.domain.models.Invoice

interface InvoiceRepository {
    fun getInvoice(accountId: String): Invoice?
    fun setInvoiceUtils(mode: Int)
    fun getInvoicePeriod(): MutableList<Date>
    fun getCurrentInvoicePeriod(): Int
    fun getInvoiceType(): MutableList<String>
    fun getCurrentInvoiceType(): Int
    fun getInvoiceWithFilter(filterParams: Map<String, Any>): Invoice?
    fun getPrintedDocSettings(accountId: String): Boolean

    /**
     * The last invoices of the account, one a type.
     */
    fun getLastInvoice(accountId: String): List<Invoice>
}
