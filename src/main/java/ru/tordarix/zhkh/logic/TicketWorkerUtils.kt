/*
 * Shared constants for the ticket workers plus a helper that shows their progress as a
 * notification. Each key string must match between the code that builds a worker's input data and
 * the worker that reads it. Every notification uses id 1, so each call replaces the status shown
 * by the previous one instead of adding another.
 */
@file:JvmName("TicketWorkerUtils")

package ru.tordarix.zhkh.logic

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ru.tordarix.zhkh.R

// Static ticket worker constants

// Subdirectory of the app files dir for archives
const val TICKET_PATH = "tickets"

// Unique work name
const val TICKET_UPLOAD_WORK_NAME = "ticket_upload_work"

// Input/output data keys
const val KEY_TICKET_URIS         = "key_ticket_utis"
/**
 * Written as output by the archiving worker and read as input by the upload worker, so both sides
 * depend on this one value.
 */
const val KEY_TICKET_ARCHIVE      = "key_ticket_archive"
const val KEY_TOKEN               = "key_token"
const val KEY_TICKET_NUMBER       = "key_ticket_number"
const val KEY_PARTICIPANT         = "key_participant"


/**
 * On Android O and later a notification needs a channel; creating a channel whose id already
 * exists does not add a second one, so calling this on every status update is allowed.
 */
fun makeStatusNotification(message: String, context: Context) {
    // Make a channel if necessary
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(context.getString(R.string.worker_notification_channel_id), context.getString(
                        R.string.ticket_notification_channel_name), importance)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        notificationManager?.createNotificationChannel(channel)
    }

    // Create the notification
    val builder = NotificationCompat.Builder(context, context.getString(R.string.worker_notification_channel_id))
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(context.getString(R.string.ticket_notification_channel_name))
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVibrate(LongArray(0))

    // Show the notification
    NotificationManagerCompat.from(context).notify(1, builder.build())
}
