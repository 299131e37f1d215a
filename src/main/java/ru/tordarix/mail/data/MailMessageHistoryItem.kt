/*
 * Holds one record of a sent mail message. It is built either from a ready epoch-millisecond date
 * and a file string, or from a text date and an array of resource ids. Fields can be read anywhere
 * but are set only by the constructors. Each public constructor fills just one of the two
 * attachment fields and leaves the other at its empty default.
 */
package ru.tordarix.mail.data

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import ru.tordarix.vdgb_baseobjects.BaseIntIdObject
import ru.tordarix.vdgb_baseobjects.VdgbLogger

class MailMessageHistoryItem : BaseIntIdObject {
    private companion object {
        @JvmStatic
        val TAG = "MailMessageHistoryItem"
    }

    var accountId: String = ""
        private set
    var subject: String = ""
        private set
    var message: String = ""
        private set
    var attachedFiles: String = ""
        private set
    var attachedResIds: List<Int> = mutableListOf()
        private set
    var date: Long = 0L
        private set
    var status: Byte = 0
        private set

    /**
     * Passes the id to BaseIntIdObject; both public constructors chain here before filling their
     * fields.
     */
    private constructor(msgId: Int) : super(msgId)

    constructor(msgId: Int, accountId: String, subject: String, message: String, date: Long, status: Byte, attachedFiles: String)
            : this(msgId) {
        this.accountId = accountId
        this.subject = subject
        this.message = message
        this.date = date
        this.status = status
        this.attachedFiles = attachedFiles
    }

    constructor(
        msgId: Int,
        accountId: String,
        subject: String,
        message: String,
        date: String,
        status: Byte,
        attachedResIds: Array<Int>
    ) : this(msgId) {
        this.accountId = accountId
        this.subject = subject
        this.message = message
        this.status = status
        // An empty date string is treated as the current moment.
        if (date.isEmpty())
            this.date = System.currentTimeMillis()
        else {
            // The pattern is parsed in the device locale, and the single "d" accepts days written
            // with one or two digits.
            val format = SimpleDateFormat("yyyy-MM-d HH:mm:ss", Locale.getDefault())
            try {
                val d = format.parse(date)
                // If parse returns null, the date keeps its default of 0.
                if (d != null)
                    this.date = d.time
            } catch (e: ParseException) {
                VdgbLogger.e(TAG, "fatal error: $e", e)
                this.date = System.currentTimeMillis()
            }
        }
        this.attachedResIds = attachedResIds.asList()
    }

}
