package ru.tordarix.zhkh.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.tordarix.zhkh.AppHost
import ru.tordarix.zhkh.activities.MainActivity
import ru.tordarix.zhkh.activities.SettingsActivity
import ru.tordarix.zhkh.logic.PreferencesUtils
import java.io.File

/**
 * J23: from the settings hub the avatar sheet takes a picture from the gallery, then from the
 * camera (their results handed back as the OS would), then goes back to the default picture.
 */
@RunWith(RobolectricTestRunner::class)
class J23AvatarTest {

    @Test
    fun galleryCameraAndDefaultAvatar() {
        val main = AppHost.startDemo() as MainActivity
        val settings = AppHost.openSettingsHub(main)
        val preferences = PreferencesUtils.getInstance(settings)
        shadowOf(settings.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)

        val picked = File(settings.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        tile(settings, 0)
        val pick = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        AppHost.idle()
        val fromGallery = preferences.userAvatar
        assertArrayEquals(picked.readBytes(), File(fromGallery.path!!).readBytes())

        tile(settings, -2)
        val camera = shadowOf(settings).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        shadowOf(settings).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo))
        AppHost.idle()
        assertTrue(preferences.userAvatar.toString(), preferences.userAvatar != fromGallery
                && File(preferences.userAvatar.path!!).length() > 0)

        tile(settings, -1)
        assertEquals(preferences.defaultUserAvatar, preferences.userAvatar.toString())

        // The device turns with the sheet open: the rebuilt screen drops the sheet, whose callbacks
        // belong to the old screen.
        assertTrue(AppHost.clickText(settings, "Фото профиля"))
        AppHost.idle(1000)
        assertNotNull(settings.supportFragmentManager.findFragmentByTag("bottomSheetChangeAvatar"))
        val turned = AppHost.recreate(settings) as SettingsActivity
        assertNull(turned.supportFragmentManager.findFragmentByTag("bottomSheetChangeAvatar"))
    }

    /**
     * Opens the avatar sheet and taps a tile: the gallery one (0, it reads "Выбрать из галереи") or
     * the picture tile [before] it (-2 camera, -1 default).
     */
    private fun tile(settings: Activity, before: Int) {
        assertTrue(AppHost.clickText(settings, "Фото профиля"))
        AppHost.idle(1000)
        val nodes = flatten(AppHost.composeRoots().last().semanticsOwner.unmergedRootSemanticsNode)
        val clickable = nodes.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
        val gallery = clickable.indexOfLast { n ->
            flatten(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Выбрать из галереи" } == true }
        }
        clickable[gallery + before].config[SemanticsActions.OnClick].action!!.invoke()
        AppHost.idle(1000)
    }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }
}
