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
        controllers[controller.get()] = controller
        idle()
        return controller
    }

    private val controllers = java.util.WeakHashMap<Activity, ActivityController<out Activity>>()

    /** [activity] rebuilt as on a rotation (its state saved, a new instance restored from it); the new one. */
    fun recreate(activity: Activity): Activity {
        val controller = controllers.getValue(activity).recreate()
        controllers[controller.get()] = controller
        idle(1000)
        return controller.get()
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

    /** Compose roots of every shown window (activities, dialogs, drop-down menus, bottom sheets), oldest first. */
    fun composeRoots(): List<ViewRootForTest> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        val roots = mutableListOf<ViewRootForTest>()
        fun find(view: View) {
            if (!view.isShown) return
            if (view is ViewRootForTest) roots += view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
        }
        views.toList().filterIsInstance<View>().forEach { find(it) }
        return roots
    }

    /** Like [clickText], in whichever shown window holds [text], the newest window first. */
    fun clickTextAnywhere(text: String): Boolean {
        for (root in composeRoots().reversed()) {
            var node = findText(root.semanticsOwner.unmergedRootSemanticsNode, text)
            while (node != null && node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) == null)
                node = node.parent
            val action = node?.config?.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) ?: continue
            action.action?.invoke()
            idle()
            return true
        }
        return false
    }

    /**
     * Types [value] into the shown Compose text field that holds [near] (its placeholder, label or
     * current text), replacing what it holds, as the keyboard would; false when there is none.
     */
    fun typeText(near: String, value: String): Boolean {
        fun holds(node: SemanticsNode): SemanticsNode? {
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.trim() == near } == true ||
                node.config.getOrNull(SemanticsProperties.EditableText)?.text?.trim() == near) return node
            for (child in node.children) holds(child)?.let { return it }
            return null
        }
        for (root in composeRoots().reversed()) {
            var field = holds(root.semanticsOwner.unmergedRootSemanticsNode)
            while (field != null &&
                field.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) == null
            ) field = field.parent
            val action = field?.config?.getOrNull(androidx.compose.ui.semantics.SemanticsActions.SetText) ?: continue
            action.action?.invoke(androidx.compose.ui.text.AnnotatedString(value))
            // A frame passes, as between two key presses, so the field lays out its new text.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            idle()
            return true
        }
        return false
    }

    /**
     * From the first start, adds the account with access code [code] (app mode: add account) and
     * opens the main screen with it.
     */
    fun startWithAccount(code: String = "kd7x42"): Activity {
        val appMode = throughTutorial()
        appMode.findViewById<View>(R.id.add_account_button).performClick()
        val login = follow(appMode)!!.get()
        login.findViewById<View>(R.id.codeButton).performClick()
        idle()
        enterAccessCode(login, code)
        // The login opens the main screen itself for a first account, else app mode does on its result.
        return follow(login)?.get() ?: run {
            shadowOf(appMode).receiveResult(Intent(appMode, ru.tordarix.monetapay.activities.NewLoginActivity::class.java),
                Activity.RESULT_OK, null)
            follow(appMode)!!.get()
        }
    }

    /** Types [code] on a login screen's access-code page and logs in; true once the screen closes. */
    fun enterAccessCode(login: Activity, code: String): Boolean {
        login.findViewById<android.widget.EditText>(R.id.account_id).setText(code)
        login.findViewById<View>(R.id.login_button).performClick()
        return waitUntil(60) { login.isFinishing }
    }

    /** Scrolls every shown vertically scrolling Compose element (a LazyColumn...) to its end, as a finger would. */
    fun scrollListsToEnd() {
        fun scroll(node: SemanticsNode) {
            val vertical = node.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null
            val action = node.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.ScrollBy)
            if (vertical && action != null) action.action?.invoke(0f, 100000f)
            node.children.forEach { scroll(it) }
        }
        composeRoots().forEach { scroll(it.semanticsOwner.unmergedRootSemanticsNode) }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        idle()
    }

    /**
     * Opens the settings hub from the main screen: settings start on the user's profile, and back
     * leads to the hub.
     */
    fun openSettingsHub(main: ru.tordarix.zhkh.activities.MainActivity): ru.tordarix.zhkh.activities.SettingsActivity {
        main.startUserSettingsAccount()
        val settings = follow(main)!!.get() as ru.tordarix.zhkh.activities.SettingsActivity
        idle(1000)
        settings.onBackPressedDispatcher.onBackPressed()
        idle(1000)
        return settings
    }
}
