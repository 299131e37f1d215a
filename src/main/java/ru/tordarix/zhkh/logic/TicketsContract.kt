/*
 * Lets a caller open the ticket screen through the Activity Result API, passing two string extras
 * and reading back a success flag.
 */
package ru.tordarix.zhkh.logic

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.tordarix.zhkh.activities.TicketActivity

/**
 * Opens the new ticket form for the account and participant in the map (keys "account_id" and
 * "participant"); the result is true when the form closed with RESULT_OK, that is a ticket was
 * sent.
 */
class TicketsContract : ActivityResultContract<Map<String, String>, Boolean>() {

    override fun createIntent(context: Context, input: Map<String, String>): Intent =
        Intent(context, TicketActivity::class.java).apply {
            // A missing key still puts the extra, with a null value, rather than leaving it out.
            putExtra("account_id", input["account_id"])
            putExtra("participant", input["participant"])
        }

    /**
     * Any other code, including RESULT_CANCELED after back, yields false; the returned intent is
     * not read.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        resultCode == Activity.RESULT_OK
}
