/*
 * Writes an avatar picture into one folder under filesDir and returns a file uri for it. One path
 * copies bytes from a content uri; the other compresses a bitmap. Both go through newAvatarFile,
 * which empties the folder first, so at most one avatar file remains and the uri from an earlier
 * call stops pointing at a file.
 */
package ru.tordarix.zhkh.logic

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import ru.tordarix.vdgb_baseobjects.VdgbLogger

private const val TAG = "ImageUtils"
private const val AVATAR_FOLDER = "avatar"

/**
 * A fresh file in the app's own avatar folder. Earlier pictures are removed, and the name changes
 * each time, so an image loader does not show a cached older picture under the same uri.
 */
private fun newAvatarFile(context: Context, extension: String): File {
    val folder = File(context.filesDir, AVATAR_FOLDER)
    // This runs before the new picture is written, so if the write fails the previous avatar is
    // already gone.
    folder.deleteRecursively()
    folder.mkdirs()
    return File(folder, "avatar_${System.currentTimeMillis()}.$extension")
}

/**
 * Copies a picked picture into app storage, because access to the picker's uri ends with the
 * picker. Returns the copy's uri, or null when the picture can't be read.
 */
fun loadFromStorage(uri: Uri, context: Context): Uri? {
    return try {
        val file = newAvatarFile(context, "img")
        // When the provider gives no stream, null is returned straight from the try and the copy
        // is skipped.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { stream ->
            file.outputStream().use { stream.copyTo(it) }
        }
        Uri.fromFile(file)
    } catch (e: Exception) {
        VdgbLogger.w(TAG, "loadFromStorage error", e)
        null
    }
}

/**
 * Saves a camera picture as JPEG in app storage and returns its uri, or null when it can't be
 * written.
 */
fun mapToUri(bitmap: Bitmap, activity: Activity): Uri? {
    return try {
        val file = newAvatarFile(activity, "jpg")
        // Quality 90 is on JPEG's 0 to 100 scale.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        Uri.fromFile(file)
    } catch (e: Exception) {
        VdgbLogger.w(TAG, "mapToUri error", e)
        null
    }
}
