/*
 * Packs a comma-separated list of content URIs into one zip file under filesDir/tickets, named
 * after the ticket number, and returns its file URI under KEY_TICKET_ARCHIVE. Each source is
 * opened through getBufferedInputStream, which recompresses JPEGs at a quality chosen from their
 * size and passes other types through unchanged. Entry names come from the provider's display
 * name, with a counter prefix on repeats.
 */
package ru.tordarix.zhkh.logic

import android.content.Context
import android.content.ContentResolver
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import android.text.TextUtils
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Archiving worker
 * @param ctx App context
 * @param params Task params
 */
class TicketsArchivingWorker(ctx: Context, params: WorkerParameters) :
    CoroutineWorker(ctx, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val ticketURIs = inputData.getString(KEY_TICKET_URIS)
        val ticketNumber = inputData.getString(KEY_TICKET_NUMBER)
        // A null ticket number still yields a name, null.zip, because %s formats null as the text
        // null; the file is opened without append, so a rerun for the same number overwrites the
        // earlier archive.
        val fileName = String.format("%s.zip", ticketNumber)
        val opGZipDir = File(applicationContext.filesDir, TICKET_PATH)
        if (!opGZipDir.exists()) {
            opGZipDir.mkdirs()
        }
        val opGZipFile = File(opGZipDir, fileName)
        makeStatusNotification("Архивация прикреплённых файлов АДС", applicationContext)
        return@withContext try {
            require(!TextUtils.isEmpty(ticketURIs)) { "Invalid input tickets URIs" }
            val resolver = applicationContext.contentResolver
            // URIs list
            val uriList = ticketURIs?.split(",")
            // Flat contents into zip archive
            val stream = ZipOutputStream(BufferedOutputStream(FileOutputStream(opGZipFile, false)))

            // use closes the zip stream, which finishes the archive, even when an entry throws.
            stream.use { zipOutputStream ->
                val usedNames = mutableSetOf<String>()
                uriList?.forEach {
                    val inputUri = Uri.parse(it)
                    // The source stream is opened before the name lookup, so a JPEG is already
                    // decoded and recompressed when its entry is named.
                    val inputStream = getBufferedInputStream(resolver, inputUri)

                    // Try to retrieve filename
                    val cursor: Cursor? = resolver.query(inputUri, null, null, null, null)
                    val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    cursor?.moveToFirst()
                    // The entry name is based on the first row's DISPLAY_NAME. If the query returns no
                    // cursor, the name is null, ZipEntry throws, and the whole archive fails.
                    val displayName: String? = nameIndex?.let { cursor?.getString(it) }
                    cursor?.close()

                    // Copy bytes from file to output stream
                    var entryName = displayName
                    var copy = 1
                    // Repeated names get a counter prefix built from the original display name,
                    // and the counter restarts for each URI: three files named a.jpg become a.jpg,
                    // 1_a.jpg and 2_a.jpg, the third trying a.jpg and 1_a.jpg first.
                    while (entryName != null && !usedNames.add(entryName)) {
                        entryName = "${copy++}_$displayName"
                    }
                    zipOutputStream.putNextEntry(ZipEntry(entryName))
                    // Each entry is closed by the next putNextEntry call or by the stream's close.
                    inputStream.copyTo(zipOutputStream, 1024)
                }
            }

            val output = workDataOf(KEY_TICKET_ARCHIVE to Uri.fromFile(opGZipFile).toString())
            Result.success(output)
        } catch (throwable: Throwable) {
            Result.failure()
        }
    }

    /**
     * Reads the SIZE column of the query's first row, or returns 0 when the query gives no cursor,
     * which sends a JPEG to the highest-quality branch.
     */
    private fun getFileSize(resolver: ContentResolver, uri: Uri): Long {
        resolver.query(uri, null, null, null, null)?.let {
            val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
            it.moveToFirst()
            val size = it.getLong(sizeIndex)
            it.close()
            return size
        }
        return 0
    }

    @Throws(FileNotFoundException::class)
    private fun getBufferedInputStream(resolver: ContentResolver, uri: Uri) : BufferedInputStream {
        val bfStream : BufferedInputStream
        if(resolver.getType(uri) == "image/jpeg") {
            // The size in megabytes is truncated by toInt before matching: 3.9 MB maps to 3 and
            // quality 100, 4.2 MB to 50, 15.9 MB to 25, and 16 MB or more to 20.
            val size = getFileSize(resolver, uri) / (1024.0 * 1024.0) // megabytes
            val bitmap = BitmapFactory.decodeStream(resolver.openInputStream(uri))
            val byteArrayOutputStream = ByteArrayOutputStream()
            when (size.toInt()) {
                // maximum quality
                in 0..3 ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
                // 50/100 compression factor
                in 4..6 ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)
                // 25/100 compression factor
                in 7..15 ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStream)
                // 20/100 compression factor for any size greater than 15
                else ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream)
            }
            // The recompressed image is held fully in memory as a byte array; other types are
            // streamed from the provider unchanged.
            bfStream = BufferedInputStream(ByteArrayInputStream(byteArrayOutputStream.toByteArray()))
        } else {
            bfStream = BufferedInputStream(resolver.openInputStream(uri))
        }

        return bfStream
    }

}
