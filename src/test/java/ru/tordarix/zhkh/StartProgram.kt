/*
 * Walks the first-start path from launch to the demo's main screen and prints every screen it
 * passes, so its output shows what a new user sees. Each step starts the next activity through
 * AppHost and dumps that screen's texts.
 */
package ru.tordarix.zhkh

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): runs the program in its host from a fresh install, with the local
 * server up. Robolectric creates App from the manifest; this launches the launcher activity,
 * follows each activity a screen starts, and prints what each screen shows. At the tutorial it
 * points the app at the local server (its server settings), goes on as a person would (consents,
 * next) and, on the app-mode screen, chooses the demo.
 */
@RunWith(RobolectricTestRunner::class)
class StartProgram {

    @Test
    fun run() {
        AppHost.startProviders()
        val splash = AppHost.launch().get()
        show(splash)
        val tutorial = AppHost.follow(splash)!!.get()
        show(tutorial)
        // Written after the splash has run and before the tutorial goes on, since the splash
        // clears server settings while no device id is stored.
        LocalServer.pointAppHere()
        tutorial.findViewById<View>(R.id.next_button).performClick()
        AppHost.idle()
        tutorial.findViewById<CheckBox>(R.id.pls_checkBox).isChecked = true
        tutorial.findViewById<CheckBox>(R.id.politics_checkBox).isChecked = true
        show(tutorial)
        tutorial.findViewById<View>(R.id.next_button).performClick()
        AppHost.idle()
        val appMode = AppHost.follow(tutorial)!!.get()
        show(appMode)
        val main = AppHost.startDemo(appMode)
        // The long idle lets the main screen load from the local server before its texts are
        // printed.
        AppHost.idle(3000)
        show(main)
    }

    private fun show(activity: Activity) {
        println("=== ${activity.javaClass.simpleName}")
        AppHost.texts(activity).forEach { println("    $it") }
    }
}
