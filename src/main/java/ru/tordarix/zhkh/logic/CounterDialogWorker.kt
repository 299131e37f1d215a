/*
 * Delivers a message either into the running app or as a system notification. It reads message,
 * topic and infoType from its input data. When the app is active it wraps them in an FcmData event
 * for DataObserver and ends there; otherwise it posts a notification whose tap opens
 * SplashActivity with the same values as extras. Both paths return success.
 */
package ru.tordarix.zhkh.logic

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.tordarix.vdgb_notification.DataObserver
import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.SplashActivity
import ru.tordarix.zhkh.logic.fcm.FcmData
import ru.tordarix.zhkh.logic.fcm.Message

class CounterDialogWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {

        val message = inputData.getString("message");
        val topic = inputData.getString("topic");
        val infoType = inputData.getString("infoType");

        val con = this.applicationContext;
        // Приложение запущено: передаем событие без уведомления
        if (App.isActive()){
            // Event code 2 and the "app" value are passed as they stand; the value "app" matches
            // the update extra used on the notification path.
            val fcmData = FcmData(topic, "app", infoType, null, Message(message, null), null)
            DataObserver.getInstance().sendEvent(2, fcmData)
            return Result.success()
        }

        val intent = Intent(con, SplashActivity::class.java)
        intent.putExtra("topic", topic)
        intent.putExtra("update", "app")
        intent.putExtra("message", message)
        intent.putExtra("infoType", infoType)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // Request code 100 is fixed, so FLAG_UPDATE_CURRENT replaces the extras of an earlier
        // pending intent with that code, and FLAG_ONE_SHOT lets it fire once.
        val pIntent = PendingIntent.getActivity(
            con, 100, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        var messageBuilder: NotificationCompat.Builder
        // Notification channels exist only from API 26, so older versions use the builder without
        // a channel id.
        messageBuilder = if (Build.VERSION.SDK_INT >= 26) {
            val CHANNEL_ID = con.getString(R.string.default_notification_channel_id)
            NotificationCompat.Builder(con, CHANNEL_ID)
        } else {
            NotificationCompat.Builder(con)
        }

        val name = con.getString(R.string.app_name)

        val defaultSoundUri =
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        messageBuilder.setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(name)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setColor(con.resources.getColor(R.color.colorAccent))
            .setContentIntent(pIntent)

        // BigTextStyle lets a long message expand past the single collapsed line.
        messageBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        val notificationManager = NotificationManagerCompat.from(con)
        // Fixed id 0 means each new notification posted here replaces the previous one.
        notificationManager.notify(0, messageBuilder.build())
        return Result.success()
    }

}
