/*
 * Tests the reminder loop with the real WorkManager and a hand-run job service. Lifecycle
 * callbacks track the started activities, so the test can stop them itself as the system would;
 * this lets App.isActive() turn false for the background leg. A push goes straight to
 * FcmServiceReceiver.onMessageReceived, and shownPrompt waits for a new AlertDialog carrying the
 * message. later taps the dialog's "later" button, and enqueued polls WorkManager for a new
 * ENQUEUED item under the dialog's unique work name. runJob imitates the system starting
 * SystemJobService. The steps must run in order, because each wait is handed the previous dialog
 * or WorkInfo so that only the replacement matches.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.app.job.JobParameters
import android.content.ClipData
import android.content.Context
import android.net.Network
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.PersistableBundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.background.systemjob.SystemJobService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import ru.tordarix.stubs.server.StubServer
import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.SplashActivity
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.fragments.CounterDialogFragment
import ru.tordarix.zhkh.logic.fcm.FcmServiceReceiver
import java.time.Duration
import java.util.Calendar

/**
 * J11: a meter_sender push shows the "send readings" prompt; "later" with a picked date and time
 * enqueues the reminder with that delay, and when the system runs it the prompt comes back in the
 * app. "Later" again (in an hour), the app goes to the background, and the run posts a
 * notification that opens the app.
 */
@RunWith(RobolectricTestRunner::class)
class J11ReminderTest {

    /**
     * The push's text; both prompts and the final notification must carry exactly this string.
     */
    private val message = "Пора передать показания счётчиков"
    private val app = ApplicationProvider.getApplicationContext<Context>()

    /** Activities started and not yet stopped; Robolectric leaves a screen started when it opens the next. */
    private val started = mutableListOf<Activity>()

    @Test
    fun pickedDateRemindsInAppAndInBackgroundByNotification() {
        (app as Application).registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) { started += activity }
            override fun onActivityStopped(activity: Activity) { started -= activity }
            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val main = AppHost.startDemo() as MainActivity
        // Screens under main stay started in Robolectric; stopping them leaves main as the only
        // started activity.
        stop(started.filter { it !== main })   // as Android does with the screens under the main one
        // The push names the company by INN in its topic, so the test waits until the database
        // maps that INN to an account.
        assertTrue(AppHost.waitUntil(30) { DBOperations(app).getAccountIdByOrgInn(StubServer.COMPANY_INN).isNotEmpty() })
        // setupService creates the service; the data marks a meter_sender push on the company's
        // topic.
        Robolectric.setupService(FcmServiceReceiver::class.java).onMessageReceived(
            RemoteMessage.Builder("zhkh@fcm.googleapis.com").setData(mapOf("topic" to "ru.rarus.zhkh_" + StubServer.COMPANY_INN,
                "update" to "app", "infoType" to "meter_sender", "message" to message)).build())
        // null as previous: any showing AlertDialog with the message counts.
        val prompt = shownPrompt(null)

        later(main, prompt)
        val chooser = main.supportFragmentManager.findFragmentByTag("CounterDialogFragment") as DialogFragment
        // "Another time" reveals the date and time choice; the date click opens a
        // DatePickerDialog.
        chooser.requireView().findViewById<View>(R.id.another_time).performClick()
        chooser.requireView().findViewById<View>(R.id.date).performClick()
        // Target: tomorrow at 10:00, keeping the current seconds, which the calendar is not told
        // to clear.
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0) }
        // If tomorrow falls in the next month, the target moves back to today at 23:59, because
        // the date picker does not go past this month.
        if (at.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH))   // the picker keeps to this month
            at.apply { add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH)) }
            .getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)) }
            .getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        chooser.requireView().findViewById<View>(R.id.ok_btn).performClick()
        val picked = enqueued(null)
        // With now at 15:30:20 the target is 10:00:20 tomorrow, 66,600,000 ms away; the 90-second
        // tolerance absorbs the seconds that minute-precision pickers cannot express and the time
        // between the two clock reads.
        assertEquals((at.timeInMillis - System.currentTimeMillis()).toDouble(), picked.initialDelayMillis.toDouble(), 90_000.0)

        // Running the job skips the remaining delay; with the app in the foreground the worker
        // must bring the prompt back.
        runJob(picked)
        // The first dialog is still the latest until a new one appears, so passing it prevents a
        // false match.
        val again = shownPrompt(prompt)

        later(main, again)
        (main.supportFragmentManager.findFragmentByTag("CounterDialogFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.ok_btn).performClick()   // "in an hour" is preset
        // picked is excluded by id, so only the replacement work is returned.
        val inAnHour = enqueued(picked)
        // The preset "in an hour" gives exactly 3,600,000 ms.
        assertEquals(3_600_000L, inAnHour.initialDelayMillis)
        // toList copies the list, because each stop callback removes the activity from started
        // while the loop runs.
        stop(started.toList())   // the user leaves the app
        // Lets the main looper run a second of posted work, so the stops take effect before
        // App.isActive() is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(App.isActive())
        // With no started screens, the same kind of run must post a notification instead of a
        // dialog.
        runJob(inAnHour)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(AppHost.waitUntil(20) { notifications.allNotifications.isNotEmpty() })
        val notification = notifications.allNotifications.last()
        assertEquals(message, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The notification's tap intent targets SplashActivity, the screen the app starts from.
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    private fun stop(activities: List<Activity>) = activities.forEach {
        // Pause before stop, the order the framework uses; onActivityStopped then drops each
        // activity from started.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(it); callActivityOnStop(it) }
    }

    private fun shownPrompt(previous: AlertDialog?): AlertDialog {
        // A dialog counts only if it is showing and is not the same object as previous.
        assertTrue(AppHost.waitUntil(20) { ShadowAlertDialog.getLatestAlertDialog()?.let { it !== previous && it.isShowing } == true })
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(message, shadowOf(prompt).message.toString())
        return prompt
    }

    private fun later(main: MainActivity, prompt: AlertDialog) {
        // The label is checked first, so if the buttons were swapped the test fails here instead
        // of at a later, less obvious step.
        assertEquals(main.getString(R.string.dialog_later), prompt.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHost.idle()
    }

    /** The reminder WorkManager holds under the dialog's unique name, once it replaced [previous]. */
    private fun enqueued(previous: WorkInfo?): WorkInfo {
        // Captured by the polling lambda, so the last value found there is returned.
        var info: WorkInfo? = null
        assertTrue(AppHost.waitUntil(10) {
            // get() blocks on WorkManager's future; excluding previous's id finds the replacement
            // even while the replaced item is still listed.
            info = WorkManager.getInstance(app).getWorkInfosForUniqueWork(CounterDialogFragment.workTag).get()
                .firstOrNull { it.state == WorkInfo.State.ENQUEUED && it.id != previous?.id }
            info != null
        })
        return info!!
    }

    /**
     * What the system does once the job's delay has passed: starts WorkManager's job service with
     * the job, whose extras name the work (the keys SystemJobInfoConverter writes).
     */
    private fun runJob(work: WorkInfo) {
        val extras = PersistableBundle().apply {
            // The work spec's id and its generation, which tells updates of the same id apart.
            putString("EXTRA_WORK_SPEC_ID", work.id.toString()); putInt("EXTRA_WORK_SPEC_GENERATION", work.generation)
        }
        // JobParameters has no public constructor; the reflective call must match its 13-argument
        // constructor, and every argument but the extras is null, zero, false or an empty Bundle.
        val params = ReflectionHelpers.callConstructor(JobParameters::class.java,
            from(IBinder::class.java, null), from(String::class.java, null), from(Int::class.java, 0),
            from(PersistableBundle::class.java, extras), from(Bundle::class.java, Bundle()), from(ClipData::class.java, null),
            from(Int::class.java, 0), from(Boolean::class.java, false), from(Boolean::class.java, false), from(Boolean::class.java, false),
            from(Array<Uri>::class.java, null), from(Array<String>::class.java, null), from(Network::class.java, null))
        // Calling onStartJob directly runs the work at once, whatever delay is left.
        Robolectric.setupService(SystemJobService::class.java).onStartJob(params)
    }
}
