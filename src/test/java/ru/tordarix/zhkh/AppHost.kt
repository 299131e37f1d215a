package ru.tordarix.zhkh

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The part of Android that Robolectric leaves to the host: it runs the manifest's providers
 * (Firebase, androidx.startup), launches the launcher activity and follows each activity that a
 * screen starts, and reads what a screen shows.
 */
object AppHost {

    /** Providers that Android creates when the process starts (Robolectric doesn't). */
    fun startProviders() {
        Robolectric.setupContentProvider(
            com.google.firebase.provider.FirebaseInitProvider::class.java,
            "ru.tordarix.zhkh.firebaseinitprovider"
        )
        Robolectric.setupContentProvider(
            androidx.startup.InitializationProvider::class.java,
            "ru.tordarix.zhkh.androidx-startup"
        )
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as the launcher does. */
    fun launch(): ActivityController<out Activity> {
        val app = ApplicationProvider.getApplicationContext<App>()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return start(intent)
    }

    @Suppress("UNCHECKED_CAST")
    fun start(intent: Intent): ActivityController<out Activity> {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent).setup()
        idle()
        return controller
    }

    /** The activity that [from] started last, started in its turn; null when it started none. */
    fun follow(from: Activity): ActivityController<out Activity>? {
        val next = shadowOf(from).nextStartedActivity ?: return null
        return start(next)
    }

    /**
     * A first start up to the app-mode screen, as a person does it: the tutorial's two pages
     * (consents given), with the app's server settings pointed at the local server, then on
     * (no Play Store here, so the sign-in page is skipped).
     */
    fun throughTutorial(): Activity {
        startProviders()
        val splash = launch().get()
        val tutorial = follow(splash)!!.get()
        LocalServer.pointAppHere()
        tutorial.findViewById<View>(R.id.next_button).performClick()
        idle()
        tutorial.findViewById<android.widget.CheckBox>(R.id.pls_checkBox).isChecked = true
        tutorial.findViewById<android.widget.CheckBox>(R.id.politics_checkBox).isChecked = true
        tutorial.findViewById<View>(R.id.next_button).performClick()
        idle()
        return follow(tutorial)!!.get()
    }

    /** From the start to the main screen in demo mode (app mode: "demo"). */
    fun startDemo(appMode: Activity = throughTutorial()): Activity {
        appMode.findViewById<View>(R.id.demo_button).performClick()
        var main: Activity? = null
        waitUntil(60) {
            main = shadowOf(appMode).nextStartedActivity?.let { start(it).get() }
            main != null
        }
        return main!!
    }

    /** Runs what is queued on the main thread, letting background work hand its results back. */
    fun idle(millis: Long = 300) {
        val end = System.currentTimeMillis() + millis
        do {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        ShadowLooper.idleMainLooper()
    }

    /** Waits (up to [seconds]) until [done] holds, running the main looper meanwhile. */
    fun waitUntil(seconds: Int = 20, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** The texts a person sees on the screen: shown TextViews and Compose text. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        collect(activity.window.decorView, out)
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView) {
            val text = view.text?.toString()?.trim().orEmpty()
            if (text.isNotEmpty()) out += text
        }
        if (view is ViewRootForTest) {
            collect(view.semanticsOwner.unmergedRootSemanticsNode, out)
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
        }
    }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { text ->
            if (text.text.isNotBlank()) out += text.text.trim()
        }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let {
            if (it.text.isNotBlank()) out += it.text.trim()
        }
        node.children.forEach { collect(it, out) }
    }

    /**
     * Taps the shown Compose element that reads [text] (or the nearest clickable element holding
     * it), as a finger would; false when the screen shows no such element.
     */
    fun clickText(activity: Activity, text: String): Boolean {
        val roots = mutableListOf<ViewRootForTest>()
        fun find(view: View) {
            if (!view.isShown) return
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        find(activity.window.decorView)
        for (root in roots) {
            val node = findText(root.semanticsOwner.unmergedRootSemanticsNode, text) ?: continue
            var clickable: SemanticsNode? = node
            while (clickable != null &&
                clickable.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null
            ) clickable = clickable.parent
            val action = clickable?.config?.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick)
                ?: continue
            action.action?.invoke()
            idle()
            return true
        }
        return false
    }

    private fun findText(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.trim() == text } == true) return node
        for (child in node.children) findText(child, text)?.let { return it }
        return null
    }
}
