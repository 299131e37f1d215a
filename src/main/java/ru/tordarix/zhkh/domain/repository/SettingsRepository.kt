/*
 * Reads and writes a printed-invoice flag per account, and reads one account-independent boolean.
 */
package ru.tordarix.zhkh.domain.repository

interface SettingsRepository {
    fun getPrintedInvoice(accountId : String) : Boolean
    fun setPrintedInvoice(print : Boolean, accountId : String)
    fun getLimitationApp() : Boolean
}
