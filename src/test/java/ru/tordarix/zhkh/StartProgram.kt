package ru.tordarix.zhkh

import android.app.Activity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): runs the program in its host from a fresh install. Robolectric
 * creates App from the manifest; this launches the launcher activity, follows each activity a
 * screen starts, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun run() {
        AppHost.startProviders()
        var activity: Activity? = AppHost.launch().get()
        while (activity != null) {
            show(activity)
            activity = AppHost.follow(activity)?.get()
        }
    }

    private fun show(activity: Activity) {
        println("=== ${activity.javaClass.simpleName}")
        AppHost.texts(activity).forEach { println("    $it") }
    }
}
