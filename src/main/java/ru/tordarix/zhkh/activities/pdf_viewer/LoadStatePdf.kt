/*
 * Result of a PDF download: either the file bytes or an error message.
 */
package ru.tordarix.zhkh.activities.pdf_viewer

sealed class LoadStatePdf {
    data class Load(val bytes: ByteArray) : LoadStatePdf()
    data class Error(val message: String) : LoadStatePdf()
}
