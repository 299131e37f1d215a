package ru.tordarix.zhkh.repository

import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.domain.repository.SettingsRepository
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ResourceUtils
import ru.tordarix.zhkh.logic.SettingsUtils

class SettingsRepositoryImpl(
    private val settingsUtils: SettingsUtils,
    private val dbOperations: DBOperations,
    private val preferencesUtils: PreferencesUtils
    ): SettingsRepository {

    override fun setPrintedInvoice(print: Boolean, accountId: String) =
        settingsUtils.savePrintedDocSettings(print, accountId)

    override fun getPrintedInvoice(accountId: String): Boolean {
        // The stored flag is inverted, so "N" maps to 'true' here
        return dbOperations.getPrintedDocSettings(accountId).printInvoice == "N"
    }

    override fun getLimitationApp(): Boolean {
        // First we extract the id of the current account, then we
        // retrieve the account itself from the local database and check whether the limited
        // functionality mode is set for it
        val currentAccountId = preferencesUtils.getCurrentAccountId()
        val currentAccount = dbOperations.getAccount(currentAccountId)
        // If no account is stored under the current id, the comparison is false and full
        // functionality is reported.
        return currentAccount?.limitationApp == ResourceUtils.LIMITED
    }
}
