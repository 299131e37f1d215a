/*
 * Checks the CCTV section of the demo account on a tall screen, so that every camera row is laid
 * out at once. It lists the cameras, renames one through its row's popup menu and dialog, and
 * leaves and re-enters the section to prove the name is kept. A tap on the renamed row must then
 * start the player with that camera's stream URL. The cameraRow helper looks only at rows already
 * laid out, which is why the height qualifier matters.
 */
package ru.tordarix.zhkh.jobs

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.VideoPlayerActivity

/**
 * J16: the CCTV section lists the server's cameras; a renamed camera keeps its name when the
 * section opens again, and a tap opens the player with that camera's URL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class J16CctvTest {

    @Test
    fun camerasListedRenamedAndPlayed() {
        val main = AppHost.startDemo() as MainActivity
        main.handleSectionSelect(R.id.section_cctv)
        assertTrue(AppHost.waitUntil(40) { AppHost.texts(main).contains("Подъезд 1") })
        println("CCTV: " + AppHost.texts(main))
        // On a tall screen the list takes the remaining height: every camera is laid out at once.
        assertTrue(AppHost.texts(main).containsAll(listOf("Подъезд 1", "Детская площадка", "Парковка")))

        val row = cameraRow(main, "Подъезд 1")
        // The row's more button opens a popup menu, which the shadow exposes as the latest one.
        row.findViewById<android.view.View>(R.id.more).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The menu's click listener is invoked directly with the rename item, instead of tapping a
        // menu view.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.cctv_menu_rename))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.rename_cctv_name).setText("Вход с улицы")
        // The positive button stores the new name, and the looper is then run so the change is
        // applied before the section is left.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()

        // Switching to another section and back rebuilds the list, so the new name must come from
        // stored state and not from the old row.
        main.handleSectionSelect(R.id.section_main)
        AppHost.idle()
        main.handleSectionSelect(R.id.section_cctv)
        assertTrue(AppHost.waitUntil(20) { AppHost.texts(main).contains("Вход с улицы") })

        cameraRow(main, "Вход с улицы").performClick()
        // The player is not started here. Only its Intent is inspected, for the target class and
        // the "uri" extra.
        val player = shadowOf(main).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, player.component!!.className)
        assertEquals("rtsp://127.0.0.1:8554/enis3/entrance1", player.getStringExtra("uri"))
    }

    /**
     * Finds a row by its exact name among laid-out children only. The first call throws if no row
     * matches.
     */
    private fun cameraRow(main: MainActivity, name: String): android.view.View {
        val list = main.findViewById<RecyclerView>(R.id.cctv_list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.name).text.toString() == name }
    }
}
