/*
 * Feeds hand-built data messages to the app's FcmServiceReceiver and checks where each one leads
 * on the demo account's main screen. These include push dialogs, alert dialogs that switch the
 * section, a notification posted while the process is in background, the bell's list of saved
 * pushes, and a dialog dropped on rotation. The push helper builds each message from a shared
 * topic and a timestamp that rises with every call, then idles so the app's handling reaches the
 * screen. assertSection reads which fragment class fills the main container. The steps share one
 * main screen and one controller, so their order matters.
 */
package ru.tordarix.zhkh.jobs

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.PushNotificationActivity
import ru.tordarix.zhkh.activities.SplashActivity
import ru.tordarix.zhkh.logic.fcm.FcmServiceReceiver

/**
 * J19: pushes handed to the app's messaging service as Firebase would: a message opens the push
 * dialog, a car pass / ticket / licence push a dialog that leads to its section, an invoice push a
 * dialog that opens the invoice; in background a notification opens the app; the bell's list shows
 * the saved pushes and an invoice push there opens the invoice section.
 */
@RunWith(RobolectricTestRunner::class)
class J19PushTest {
    /**
     * Every push carries this topic in its data.
     */
    private val topic = "ru.rarus.zhkh_id_demo2"
    /**
     * Seconds since the epoch; push raises it before each send.
     */
    private var ts = System.currentTimeMillis() / 1000

    @Test
    fun pushesLeadWhereTheCodeSendsThem() {
        val appMode = AppHost.throughTutorial()
        appMode.findViewById<View>(R.id.demo_button).performClick()
        // peek waits for the demo's start without taking it from the queue, so the next line can
        // take it and keep its controller.
        assertTrue(AppHost.waitUntil(60) { shadowOf(appMode).peekNextStartedActivity() != null })
        val controller = AppHost.start(shadowOf(appMode).nextStartedActivity)
        val main = controller.get() as MainActivity
        // The service is created but never bound; the test calls onMessageReceived on it directly,
        // as Firebase would.
        val fcm = Robolectric.buildService(FcmServiceReceiver::class.java).create().get()

        push(fcm, "app", "arbitary_msg", "Отключение воды", "Завтра с 10 до 14 не будет воды")
        // A push of type "app" with infoType "arbitary_msg" shows the dialog fragment tagged
        // "PushFragment".
        val info = main.supportFragmentManager.findFragmentByTag("PushFragment") as DialogFragment
        assertEquals("Отключение воды", info.requireView().findViewById<TextView>(R.id.titleMsgDialogPush).text.toString())
        assertEquals("Завтра с 10 до 14 не будет воды", info.requireView().findViewById<TextView>(R.id.messageDialogPush).text.toString())
        info.requireView().findViewById<View>(R.id.okDialogPushButton).performClick()
        AppHost.idle()

        push(fcm, "carpass", "", "Пропуск", "Гость прибыл", "number_pass" to "7")
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle(1000)
        assertSection(main, "CarpassFragment")

        push(fcm, "tickets", "", "Заявка", "Заявка выполнена", "ticket_number" to "1")
        val open = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals("Открыть", open.text.toString())
        open.performClick()
        AppHost.idle(1000)
        assertSection(main, "TicketsFragment")

        push(fcm, "license", "", "Лицензия", "Организация не подключена")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppHost.idle(1000)
        assertSection(main, "ContactsFragment")

        push(fcm, "app", "invoice_data", "Квитанция", "Готова квитанция за месяц")
        val invoice = main.supportFragmentManager.findFragmentByTag("PushFragment") as DialogFragment
        invoice.requireView().findViewById<View>(R.id.okDialogPushButton).performClick()
        AppHost.idle(1000)
        assertSection(main, "InvoiceFragment")

        // In background a push with "send" becomes a notification that opens the app.
        // The user leaves the app: the screen stops and the process goes to the background.
        controller.pause().stop()
        // The process lifecycle is driven by hand; the cast gives access to handleLifecycleEvent.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        push(fcm, "app", "arbitary_msg", "Собрание", "Собрание жильцов в субботу", "send" to "1")
        val nm = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single fails unless exactly one notification has been posted over all the pushes so far.
        val note = shadowOf(nm).allNotifications.single()
        assertEquals(SplashActivity::class.java.name,
            shadowOf(note.contentIntent).savedIntent.component!!.className)
        // The process and then the screen return to the foreground before the bell is used.
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        controller.start().resume()
        AppHost.idle()

        main.handleSectionSelect(R.id.section_main)
        main.findViewById<View>(R.id.notificationButton).performClick()
        val list = AppHost.follow(main)!!.get() as PushNotificationActivity
        println("PUSH LIST: " + AppHost.texts(list))
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView_push)
        // The adapter's count covers every saved row, including rows that are not laid out.
        assertEquals(3, rows.adapter!!.itemCount)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.titlePush).text == "Квитанция" }.performClick()
        assertTrue(list.isFinishing)
        // The pause and resume give the main screen a new onResume after the list has closed.
        controller.pause().resume()
        AppHost.idle(1000)
        assertSection(main, "InvoiceFragment")

        // A push of another kind shows the info dialog; the device turns while it is open, and the
        // rebuilt screen drops it, as its content belongs to the old screen.
        push(fcm, "app", "news", "Новости", "Опубликован график уборки")
        assertNotNull(main.supportFragmentManager.findFragmentByTag("DialogFragmentExImpl"))
        // recreate hands back the new MainActivity, whose fragment manager must not hold the info
        // dialog.
        assertNull((AppHost.recreate(main) as MainActivity).supportFragmentManager.findFragmentByTag("DialogFragmentExImpl"))
    }

    private fun push(fcm: FcmServiceReceiver, update: String, infoType: String, title: String, message: String,
                     vararg extra: Pair<String, String>) {
        // Each call moves the timestamp 60 seconds further, so no two pushes share one.
        ts += 60
        // Adding the extra pairs to the map adds their keys, and a key that is already present
        // takes the extra's value.
        val data = mapOf("topic" to topic, "update" to update, "infoType" to infoType, "ts" to ts.toString(),
            "title" to title, "short_msg" to title, "message" to message, "textType" to "text") + extra
        fcm.onMessageReceived(RemoteMessage.Builder("app@fcm.googleapis.com").setData(data).build())
        AppHost.idle()
    }

    private fun assertSection(main: MainActivity, fragment: String) {
        // The fragment class's simple name is compared, so a renamed fragment class fails this
        // check.
        assertEquals(fragment, main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.javaClass.simpleName)
    }
}
