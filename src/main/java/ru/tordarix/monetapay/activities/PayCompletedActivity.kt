/*
 * Shows the screen after a payment and lets the user repeat it or view, save or share its PDF
 * receipt. The payment data and structure come in as Parcelable intent extras and are kept in
 * fields that every action reads; if they are missing, most actions do nothing or show a toast.
 * Saving and sharing need the receipt on disk: if mReceiptFile is not there, getReceipt downloads
 * it on the IO dispatcher and only then runs the chosen action on the main thread. The downloaded
 * file is kept for the activity's lifetime and deleted in onDestroy. Both the back key and the
 * cancel button go back to category selection.
 */
package ru.tordarix.monetapay.activities

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.tordarix.monetapay.data.PayStructure
import ru.tordarix.monetapay.data.PaymentData
import ru.tordarix.monetapay.fragments.PaymentDetailsFragment
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.pdf_viewer.PdfViewer
import ru.tordarix.zhkh.databinding.ActivityMonetapayCompletedBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.ApiFactory

class PayCompletedActivity: AppCompatActivity() {
    private lateinit var binding: ActivityMonetapayCompletedBinding
    private var mPayData: PaymentData? = null
    private var mPayStructure: PayStructure? = null
    /**
     * The downloaded receipt PDF. It stays null until the first successful download and is then
     * reused by save and share.
     */
    private var mReceiptFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMonetapayCompletedBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // If an extra with this key is missing, the field stays null. The buttons below check for
        // that.
        mPayData = intent.getParcelableExtra("pay_data")
        mPayStructure = intent.getParcelableExtra("pay_structure")

        binding.cancelButton.setOnClickListener {
            handleCancelButton()
        }

        // The amount text is filled only when payment data arrived. Otherwise the layout's default
        // text stays.
        mPayData?.let {payData ->
            binding.textAmount.text = getString(R.string.amount_string, payData.amount)
        }

        binding.repeatPayment.setOnClickListener {
            // Repeating needs both extras. Category and provider are looked up in the local
            // database by the ids on the payment, so MainPayActivity opens with the same choices.
            if (mPayStructure != null && mPayData != null) {
                val intent = Intent(this, MainPayActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

                val dbOperations = DBOperations(this)
                intent.putExtra("category", dbOperations.getCategory(mPayData!!.categoryId))
                intent.putExtra("provider", dbOperations.getProvider(mPayData!!.providerId))
                intent.putExtra("pay_structure", mPayStructure)

                startActivity(intent)
                finish()
            } else {
                Toast.makeText(this, "Операция недоступна", Toast.LENGTH_LONG).show()
            }
        }

        binding.viewReceipt.setOnClickListener {
            openReceipt()
        }

        binding.sendReceipt.setOnClickListener {
            // Bottom sheet with two choices. Each choice downloads the receipt first when no file
            // is cached yet.
            val view = layoutInflater.inflate(R.layout.fragment_save_or_share, null)
            val dialog = BottomSheetDialog(this)
            dialog.setContentView(view)

            view.findViewById<LinearLayout>(R.id.save_file).setOnClickListener {
                // If the file exists, it was downloaded earlier in this activity, so no second
                // request is made.
                if (mReceiptFile?.exists() == true) {
                    checkPermissionAndSaveReceipt(dialog)
                } else {
                    getReceipt {
                        checkPermissionAndSaveReceipt(dialog)
                    }
                }
            }

            view.findViewById<LinearLayout>(R.id.share_file).setOnClickListener {
                if (mReceiptFile?.exists() == true) {
                    sendReceipt(dialog)
                } else {
                    getReceipt {
                        sendReceipt(dialog)
                    }
                }
            }

            dialog.show()
        }

        binding.paymentDetails.setOnClickListener {
            val payData = mPayData ?: return@setOnClickListener
            val fragment = PaymentDetailsFragment(payData)
            fragment.show(supportFragmentManager, "pdf")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cached receipt sits in app storage only while this screen lives. Saved copies in
        // Downloads are separate files and are not touched.
        mReceiptFile?.delete()
    }

    override fun onBackPressed() {
        // super finishes this activity, and handleCancelButton then starts category selection.
        // Back therefore never returns to the payment form.
        super.onBackPressed()
        handleCancelButton()
    }

    private fun handleCancelButton() {
        val intent = Intent(this, CategorySelectActivity::class.java)
        // CLEAR_TOP removes any activities stacked above an existing CategorySelectActivity.
        // finish() closes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun openReceipt() {
        // The format arguments are operationId then transactionId. Without payment data nothing opens.
        // The receipt address is relative to the gateway's base, the stored moneta_url.
        val payData = mPayData ?: return
        val urlRid = if (payData.isDemo) R.string.receipt_demo_url else R.string.receipt_url
        val urlString = PreferencesUtils.getInstance(this).monetaURL +
            getString(urlRid, mPayData?.operationId, mPayData?.transactionId)
        PdfViewer.startActivity(this, urlString)
    }

    // Downloads the receipt PDF into app storage, then runs the callback on the main thread
    private fun getReceipt(callback: () -> Unit) {
        if (mPayData == null)
            return

        // The coroutine starts on Main, so the progress bar and the callback change views on the
        // UI thread. Only the network and file work runs on IO.
        val coroutine = CoroutineScope(Dispatchers.Main)

        coroutine.launch {
            binding.progressBar.visibility = View.VISIBLE
            withContext(Dispatchers.IO) {
                val urlRid = if (mPayData!!.isDemo) R.string.receipt_demo_url else R.string.receipt_url
                // Relative: Retrofit resolves it against the gateway's base.
                val urlString = getString(urlRid, mPayData?.operationId, mPayData?.transactionId)
                val deferred = ApiFactory.monetaApi.downloadFileWithDynamicUrl(urlString)
                try {
                    // The API may return a null deferred or a null response. In that case nothing
                    // is written and the callback is not called.
                    val response = deferred?.await()

                    response?.let {
                        val bytes = response.bytes()

                        // The file name comes from getFileName, so downloading again for the same
                        // payment overwrites the same file.
                        mReceiptFile = File(applicationContext.getExternalFilesDir(null), getFileName())

                        mReceiptFile?.let {
                            FileOutputStream(it).use { fileOutputStream ->
                                fileOutputStream.write(bytes)
                            }

                            // The callback runs after the bytes are fully written and closed,
                            // while the progress bar is still showing.
                            withContext(Dispatchers.Main) {
                                callback()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The download exception is caught inside the IO block, so this line runs after
            // success and after failure alike. A failed download only hides the progress bar.
            binding.progressBar.visibility = View.GONE
        }
    }

    @SuppressWarnings("deprecation")
    private fun checkPermissionAndSaveReceipt(dialog: BottomSheetDialog) {
        // Only null is checked here. Callers reach this after an existence check or a successful
        // download.
        if (mReceiptFile == null)
            return

        // From Android 10 on, adding to the MediaStore Downloads collection needs no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveReceipt()
            dialog.dismiss()
            return
        }

        // Before Android 10, writing to the public Downloads folder needs WRITE_EXTERNAL_STORAGE
        // at runtime.
        val permission = ActivityCompat.checkSelfPermission(
            this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. Saving continues in onRequestPermissionsResult, and the
            // sheet is closed at once whatever the answer is.
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0)
        } else {
            saveReceipt()
        }
        dialog.dismiss()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only one permission is requested, so the first result decides. A denial, or an empty
        // array from a cancelled dialog, shows the toast.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveReceipt()
        } else {
            Toast.makeText(this, "Для сохранения " +
                    "чека необходимо предоставить доступ", Toast.LENGTH_LONG).show()
        }
    }

    @SuppressWarnings("deprecation")
    private fun saveReceipt() {
        try {
            // Below Android 10 the PDF is copied straight into the public Downloads directory.
            // Passing true overwrites an earlier copy with the same name.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val newFile = File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), getFileName())
                mReceiptFile?.copyTo(newFile, true)
            } else {
                val resolver = contentResolver
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, getFileName())
                values.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)

                // On Android 10 and later, a Downloads row is created with the name, the MIME type
                // and a relative path. The bytes are then streamed into the returned uri. A null
                // uri means no write happens, but the success toast still appears.
                val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                uri?.let {
                    resolver.openOutputStream(uri)?.use { os ->
                        os.write(mReceiptFile!!.readBytes())
                    }
                }
            }
            Toast.makeText(this, "Файл сохранён в папку \"Загрузки\"", Toast.LENGTH_LONG).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Ошибка сохранения файла", Toast.LENGTH_LONG).show()
        }
    }

    @SuppressWarnings("deprecation")
    private fun sendReceipt(dialog: BottomSheetDialog) {
        if (mReceiptFile == null)
            return

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "application/pdf"

        try {
            val uri: Uri
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                uri = Uri.fromFile(mReceiptFile!!)
            } else {
                // This authority has to match a FileProvider declared for the app. If it does not
                // match, getUriForFile throws, and the catch shows the send error.
                val authority = packageName + ".my.package.name.provider"
                uri = FileProvider.getUriForFile(this, authority, mReceiptFile!!)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent, "Отправить чек"))
            dialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "Ошибка отправки файла", Toast.LENGTH_LONG).show()
            dialog.dismiss()
        }
    }

    /**
     * Builds a name of the form check_<date>_<operationId>.pdf. The current time stands in when
     * there is no payment date. With a null operationId, String.format writes the word null into
     * the name.
     */
    private fun getFileName() =
        String.format("check_%s_%s.pdf", Date(mPayData?.date ?: System.currentTimeMillis()).getFullDate(true),
            mPayData?.operationId)
}
