/*
 * Keeps a per-account print-invoice flag in the local database and pushes changes to the server. A
 * true choice is stored as "N" and false as "Y"; getPrintInvoice maps "N" back to true. The save
 * method writes only when the value changes: it updates an existing row or inserts a new one, then
 * may send the value in the background.
 */
package ru.tordarix.zhkh.logic

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.PrintedDocSettings
import ru.tordarix.zhkh.db.DBOperations

class SettingsUtils(val context: Context) {
    /**
     * Read once at construction; the !! throws if no current account is set.
     */
    val accountId: String = PreferencesUtils.getInstance(context).currentAccountId!!
    private val printInvoiceYes = "Y"
    private val printInvoiceNo = "N"

    fun findPrintedDocSettings(accountId: String = this.accountId): Boolean {
        return DBOperations(context).findPrintedDocSettings(accountId)
    }

    /**
     * Saves for the given account, by default the one current when this object was made.
     */
    fun savePrintedDocSettings(printedInvoiceFlag: Boolean, accountId: String = this.accountId) {
        val printedDocSettings = getPrintedDocSettings(accountId)
        val printInvoiceValue = getPrintInvoiceValue(printedInvoiceFlag)
        // An unchanged choice touches neither the database nor the network.
        if (printInvoiceValue != printedDocSettings.printInvoice) {
            if (findPrintedDocSettings(accountId)) {
                DBOperations(context).setPrintedDocSettings(printInvoiceValue, accountId)
                sendPrintedDocSettings(printInvoiceValue)
            } else {
                DBOperations(context).savePrintedDocSettings(accountId, printInvoiceValue)
                // A newly inserted row is sent to the server only when it holds "N"; "Y" stays
                // local.
                if (printInvoiceValue == printInvoiceNo)
                    sendPrintedDocSettings(printInvoiceValue)
            }
        }
    }



    private fun getPrintedDocSettings(accountId: String = this.accountId): PrintedDocSettings {
        return DBOperations(context).getPrintedDocSettings(accountId)
    }

    fun getPrintInvoice() = getPrintedDocSettings().printInvoice == printInvoiceNo

    private fun getPrintInvoiceValue(choseValue: Boolean) = if (choseValue) printInvoiceNo else printInvoiceYes

    private fun sendPrintedDocSettings(printInvoice: String) {
        // Runs without waiting on a new IO scope; a server error shows a toast on the main thread,
        // a thrown exception is only logged, and the caller is never told.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = ServerOperations.getInstance(context).sendPrintedDocSettings(printInvoice)
                if (response.isError) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, R.string.print_doc_dialog_send_error, Toast.LENGTH_SHORT).show()
                        VdgbLogger.w("sendPrintedDocSettings", "error ${response.message}")
                    }
                }
            } catch (e: Exception) {
                VdgbLogger.w("sendPrintedDocSettings", "error", e)
            }
        }
    }
}
