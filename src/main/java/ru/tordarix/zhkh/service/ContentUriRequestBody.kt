/*
 * Sends the data behind a content URI as an OkHttp request body, with the media type the resolver
 * reports for it, or none if it reports none.
 */
package ru.tordarix.zhkh.service

import android.content.ContentResolver
import android.net.Uri
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

class ContentUriRequestBody(private val contentResolver: ContentResolver,
                            private val contentUri: Uri) : RequestBody() {
    override fun contentType(): MediaType? {
        return contentResolver.getType(contentUri)?.toMediaTypeOrNull()
    }

    override fun writeTo(sink: BufferedSink) {
        // Opens a new stream on each write and closes it after copying. A null stream fails the
        // call with IOException.
        contentResolver.openInputStream(contentUri)?.source()?.use(sink::writeAll)
                ?: throw IOException("Couldn't open content URI for reading")
    }
}
