/*
 * Shows a notification count in a badge TextView, capping the text at the maximum.
 */
package ru.tordarix.zhkh.logic

import android.view.View
import android.widget.TextView

import ru.tordarix.zhkh.R

class NotificationCounter {

    private var counterTextView: TextView? = null
    private val maxNumber = 99

    /**
     * Must run before setNumber. Until then the view is null and setNumber does nothing.
     */
    fun notificationCounter(view: View) {
        counterTextView = view.findViewById(R.id.notificationNumber)
    }

    fun setNumber(
        countNotification: Int
    ) {
        // A count of 150 shows "99+" in a 7f text size, while 99 shows "99".
        if (countNotification > maxNumber) {
            counterTextView?.text = "${maxNumber}+"
            counterTextView?.textSize = 7f
        } else {
            counterTextView?.text = countNotification.toString()
        }
    }
}
