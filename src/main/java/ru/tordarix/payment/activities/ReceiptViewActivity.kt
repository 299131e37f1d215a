/*
 * Shows a PDF receipt whose path arrives as the "receipt_path" intent extra, and lets the user
 * save a copy to the public Downloads folder or share it through a chooser. onCreate loads the
 * file into the PDF view and wires two buttons. Saving passes through a storage permission check
 * on API levels below 29 before saveReceipt runs, while sharing calls sendReceipt directly. Both
 * actions read the mReceiptFile field, and each reports success or failure with a toast and an
 * analytics event.
 */
package ru.tordarix.payment.activities

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import java.io.File
import ru.tordarix.monetapay.activities.PayCompatActivity
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ViewPdfReceiptBinding
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class ReceiptViewActivity : PayCompatActivity() {
    /**
     * Set only in onCreate; when the extra is missing it stays null and onCreate returns before
     * any button gets a listener.
     */
    private var mReceiptFile: File? = null
    private lateinit var binding: ViewPdfReceiptBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ViewPdfReceiptBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = "Просмотр чека"
        AnalyticUtils.sendPayEvent(
            getString(R.string.analytic_pay_receipt),
            getString(R.string.analytic_pay_watch_receipt)
        )
        // Returning here leaves the screen with its title and analytics event sent but with no
        // document loaded and no button actions.
        val path = intent.getStringExtra("receipt_path") ?: return
        mReceiptFile = File(path)
        // The render callback ignores its three arguments and only fits the document to the view
        // width.
        binding.pdfView.fromFile(mReceiptFile).onRender { _: Int, _: Float, _: Float ->
            binding.pdfView.fitToWidth()
        }.load()
        binding.buttonDownload.setOnClickListener { checkPermissionAndSaveReceipt() }
        binding.buttonShare.setOnClickListener {
            sendReceipt()
        }
    }

    private fun checkPermissionAndSaveReceipt() {
        if (mReceiptFile == null) {
            return
        }
        // From API 29 on, saving goes through MediaStore and no write permission is asked for, so
        // only older versions request it.
        if (Build.VERSION.SDK_INT < 29 && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request code 0 is not checked in onRequestPermissionsResult, which treats every
            // result as this request.
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                0
            )
        } else {
            saveReceipt()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is read, matching the single permission requested; an empty array,
        // as from a cancelled request, counts as a denial.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveReceipt()
        } else {
            Toast.makeText(
                this,
                "Для сохранения чека необходимо предоставить доступ",
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun saveReceipt() {
        try {
            if (Build.VERSION.SDK_INT < 29) {
                val destinationFile = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                    fileName
                )
                // The copy overwrites any file of the same name already in Downloads.
                mReceiptFile?.copyTo(destinationFile, true)
            } else {
                val resolver = contentResolver
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
                }
                // insert returns the new entry's URI or null; on null the write block below is
                // skipped.
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                uri?.let {
                    resolver.openOutputStream(uri)?.use { outputStream ->

                        outputStream.write(mReceiptFile!!.readBytes())

                    }
                }
            }

            Toast.makeText(this, "Файл сохранён в папку \"Загрузки\"", Toast.LENGTH_LONG).show()
            AnalyticUtils.sendPayEvent(
                getString(R.string.analytic_pay_save_receipt),
                getString(R.string.analytic_pay_save_receipt)
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
            Toast.makeText(this, "Ошибка сохранения файла", Toast.LENGTH_LONG).show()
            AnalyticUtils.sendPayEvent(
                getString(R.string.analytic_pay_receipt),
                getString(R.string.analytic_pay_save_receipt_error)
            )
        }
    }

    private fun sendReceipt() {
        if (mReceiptFile == null) {
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "application/pdf"
        try {
            val uri: Uri
            // From API 22, a FileProvider content URI with a read grant is shared; the authority
            // is the package name plus ".provider". Older versions share a plain file URI.
            if (Build.VERSION.SDK_INT >= 22) {
                val authority = applicationContext.packageName + ".provider"
                uri = FileProvider.getUriForFile(this, authority, mReceiptFile!!)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                uri = Uri.fromFile(mReceiptFile)
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent, "Отправить чек"))
            AnalyticUtils.sendPayEvent(
                getString(R.string.analytic_pay_receipt),
                getString(R.string.analytic_pay_send_receipt)
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Ошибка отправки файла", Toast.LENGTH_LONG).show()
            AnalyticUtils.sendPayEvent(
                getString(R.string.analytic_pay_receipt),
                getString(R.string.analytic_pay_send_receipt_error)
            )
        }
    }

    override fun getScreenName(): String {
        return "Экран просмотра чека_android"
    }

    /**
     * Keeps the part of the absolute path after the last slash, so "/a/b/check.pdf" gives
     * "check.pdf". It falls back to "tmp.pdf" when the path has no slash and to an empty string
     * when no file is set.
     */
    private val fileName: String
        get() {
            var path = mReceiptFile?.absolutePath ?: return ""
            val i = path.lastIndexOf('/')
            path = if (i > -1) {
                path.substring(i + 1, path.length)
            } else {
                "tmp.pdf"
            }
            return path
        }
}
