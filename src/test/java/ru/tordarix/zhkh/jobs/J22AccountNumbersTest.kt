/*
 * Works with the account numbers screen opened from the main screen for account kd7x42. Its
 * invoice button must finish the screen and check the invoice item in the navigation. The Compose
 * card menu must delete the account from the server, the list and the app's current account. The
 * sign-in sheet must then add the account back by access code. Each opening records its Intent in
 * started, and handBack passes the screen's result back to the main screen through it. So every
 * handBack belongs to the latest openAccountNumbers. Compose elements are reached through their
 * semantics trees, since they are not Android views.
 */
package ru.tordarix.zhkh.jobs

import android.app.Activity
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.LocalServer
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.SettingsActivity
import ru.tordarix.zhkh.logic.PreferencesUtils

/**
 * J22: the main screen's account numbers list kd7x42; its invoice button opens the invoice section
 * of the main screen; deleting it removes it from the list, the server and the main screen; the
 * screen's sign-in sheet adds it again by its access code.
 */
@RunWith(RobolectricTestRunner::class)
class J22AccountNumbersTest {

    @Test
    fun accountOpensItsSectionThenIsDeleted() {
        val main = AppHost.startWithAccount("kd7x42") as MainActivity
        var settings = openAccountNumbers(main)
        println("ACCOUNTS: " + AppHost.texts(settings))
        // The invoice button finishes the settings screen straight away. Its result then tells the
        // main screen which section to show.
        assertTrue(AppHost.clickText(settings, "Квитанция"))
        assertTrue(settings.isFinishing)
        handBack(main, settings)
        assertEquals(R.id.section_invoice, main.findViewById<NavigationView>(R.id.navView).checkedItem?.itemId)

        settings = openAccountNumbers(main)
        // The card's menu button (an icon) is the last tappable element before its "л/с" line.
        val nodes = flatten(AppHost.composeRoots().last().semanticsOwner.unmergedRootSemanticsNode)
        // The list is in preorder, so everything before this index comes before the "л/с" line. If
        // no such line exists, the index is -1 and subList throws.
        val number = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith("л/с") } == true }
        nodes.subList(0, number).last { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // While the drop-down menu is open here, frames never settle: run a bounded number of them.
        frames()
        // The drop-down menu opens in a Compose root of its own, so all roots are searched.
        val item = AppHost.composeRoots().flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Удалить квартиру" } == true }
        // Walks up from the text node, starting with the node itself, to the first node with a
        // click action, which is the menu item.
        generateSequence(item) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        frames()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.negative_button).performClick() // "Да"
        assertTrue(AppHost.waitUntil(20) { !LocalServer.server.bound("kd7x42") })
        // The deletion must reach both the server and the open screen, so both are awaited.
        assertTrue(AppHost.waitUntil(5) { AppHost.texts(settings).none { it.startsWith("л/с") } })
        settings.onBackPressedDispatcher.onBackPressed()
        handBack(main, settings)
        // With its only account deleted, the app's current account id becomes empty.
        assertEquals("", PreferencesUtils.getInstance(main).currentAccountId)

        // "Вход в личный кабинет" offers the ways in; the access code adds the account again.
        settings = openAccountNumbers(main)
        assertTrue(AppHost.clickText(settings, "Вход в личный кабинет"))
        assertTrue(AppHost.clickTextAnywhere("Войти по коду"))
        // The access-code screen is started by the settings screen, so it is followed from there.
        val login = AppHost.follow(settings)!!.get()
        assertTrue(AppHost.enterAccessCode(login, "kd7x42"))
        assertTrue(LocalServer.server.bound("kd7x42"))
        // Adding the account back also makes it the current account again.
        assertEquals("kd7x42", PreferencesUtils.getInstance(main).currentAccountId)
    }

    /**
     * Holds the Intent of the settings screen opened last. handBack needs that same Intent to
     * deliver the result.
     */
    private var started: android.content.Intent? = null

    /**
     * Opens the screen through the main screen's own method and starts it from the recorded
     * Intent. The idle lets it load before the caller reads it.
     */
    private fun openAccountNumbers(main: MainActivity): SettingsActivity {
        main.startControlSettingsAccount()
        started = shadowOf(main).nextStartedActivity
        val settings = AppHost.start(started!!).get() as SettingsActivity
        AppHost.idle(1000)
        return settings
    }

    /** The settings screen's result goes back to the main screen, as Android hands it on finish. */
    private fun handBack(main: MainActivity, settings: Activity) {
        assertTrue(settings.isFinishing)
        // receiveResult matches the result to the request by the Intent that started the screen.
        shadowOf(main).receiveResult(started, shadowOf(settings).resultCode, shadowOf(settings).resultIntent)
        AppHost.idle(1000)
    }

    /**
     * Runs at most forty main-looper tasks one by one. A full idle would not return while the open
     * menu keeps scheduling frames.
     */
    private fun frames() = repeat(40) { shadowOf(android.os.Looper.getMainLooper()).runOneTask() }

    /**
     * Lists a semantics node and all its descendants in preorder, each parent before its children.
     */
    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}
