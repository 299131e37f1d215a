/*
 * Shows one service ticket passed in through the launching intent, lets the user cancel or accept
 * it, and lists its attached files. onCreate reads the extras and the locally stored works list,
 * wires the buttons and the status-dependent controls, then calls fillTicketData to fill the
 * views. Attachments come either from the ticket's comma-separated URI string or, when the ticket
 * is flagged as having changed files, from a zip that downloadAttachedFiles fetches,
 * writeResponseBodyToDisk unpacks and attachFiles shows. updateTicket sends a new status on an IO
 * coroutine and saves the ticket locally on success. showCancelTicketDialog then closes the screen
 * with RESULT_OK. mTicketData is shared by all of these and is changed from both background and
 * main-thread code.
 */
package ru.tordarix.zhkh.activities

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.TicketBody
import ru.tordarix.zhkh.data.TicketData
import ru.tordarix.zhkh.data.TicketDataBody
import ru.tordarix.zhkh.data.TicketStatus
import ru.tordarix.zhkh.data.TicketsWorks
import ru.tordarix.zhkh.databinding.ActivityViewTicketBinding
import ru.tordarix.zhkh.databinding.FragmentAttachedFileViewBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PhoneNumberUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.sections.fragment.PaidStatuses
import ru.tordarix.zhkh.service.ApiFactory

class TicketViewActivity : AuxiliaryBaseActivity() {

    lateinit var binding: ActivityViewTicketBinding
    /**
     * Ticket taken from the "ticket_data" extra; when it is null, the cancel and accept buttons do
     * nothing and most views stay empty.
     */
    var mTicketData: TicketData? = null
    var accountId: String? = null
    /**
     * Works loaded from the local database by ticket number; they decide whether the works section
     * and the checklist button are shown.
     */
    private var mTicketWorks: TicketsWorks? = null
    /**
     * Participant sent with both the update and the download request; updateTicket refuses to send
     * anything while it is null.
     */
    private var mParticipant: String? = null
    /**
     * Statuses whose id is matched against mTicketData.status to pick the icon and name shown.
     */
    private var mStatusList: List<TicketStatus>? = null
    /**
     * Payment state keyed by ticket number, read only for paid orders.
     */
    private var mStatusPaidMap: HashMap<String, PaidStatuses>? = null

    /**
     * Its result callback is empty, so whatever the works screen returns is ignored.
     */
    private var actionCheckWorklist: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityViewTicketBinding.inflate(layoutInflater)
        setContentView(binding.root)
        accountId = intent.getStringExtra("account_id")
        mTicketData = intent.getParcelableExtra("ticket_data")
        mParticipant = intent.getStringExtra("participant")
        mStatusList = intent.getParcelableArrayListExtra("statuses")
        // When the extra is missing this yields null, and the paid-status lookup then falls to the
        // not-paid branch.
        mStatusPaidMap = intent.getSerializableExtra("paid_statuses") as HashMap<String, PaidStatuses>?
        val dbOperations = DBOperations(this)
        mTicketWorks = dbOperations.getTicketWorks(mTicketData?.number)

        title = "Заявка №" + mTicketData?.number

        // Hides the button only when a works list exists and is empty; a missing TicketsWorks or
        // null works list leaves it visible.
        if (mTicketWorks?.works?.isEmpty() == true) {
            binding.checkWorkList.visibility = View.GONE
        }

        // The works section shows for paid orders or whenever works exist, even on a non-paid
        // ticket.
        if (mTicketData?.isPaidOrder == true || (mTicketWorks?.works?.isNotEmpty() == true)) {
            // Remaining amount is order_sum minus payed, for example an order of 1500 with 500
            // paid shows 1000; it is null when there is no TicketsWorks.
            val notPayed = mTicketWorks?.let { it.order_sum - it.payed!! }
            binding.worksTotalAmount.text = getString(R.string.ticket_total_works_amount, mTicketWorks?.works_amount,
                TicketActivity().smartEndingWordService(mTicketWorks?.works_amount ?: 0)
            )
            binding.worksTotalSum.text = getString(R.string.ticket_total_works_sum, notPayed)
        } else {
            binding.worksSection.visibility = View.GONE
        }

        binding.backButton.setOnClickListener { finish() }

        // The Activity Result API needs launchers registered before the activity reaches STARTED,
        // which is why this happens here in onCreate and not inside the click handler.
        actionCheckWorklist = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()) { }
        binding.checkWorkList.setOnClickListener {
            AnalyticUtils.sendPaidServicesEvent("Просмотр списка платных услуг в оформленной заявке", "")
            val intent = Intent(this, OrderWorksViewActivity::class.java)
            intent.putExtra("ticket_works", mTicketWorks)
            actionCheckWorklist?.launch(intent) }

        // Returns to the caller with RESULT_OK and an openContactsSection flag instead of opening
        // anything itself.
        binding.contactUsButton.setOnClickListener {
            AnalyticUtils.sendTicketsEvent("Переход на связаться с нами", "")
            val returnIntent = Intent()
            returnIntent.putExtra("openContactsSection", true)
            setResult(RESULT_OK, returnIntent)
            finish()
        }

        // Cancelling asks for confirmation first, and demo accounts only get a toast and send no
        // request.
        binding.cancelTicketButton.setOnClickListener {
            mTicketData ?: return@setOnClickListener
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Работа по заявке будет прекращена. Вы уверены, что хотите отменить заявку?")
            builder.setPositiveButton("Да") { dialog, _ ->
                dialog.dismiss()
                if (Account.isAnyDemo(accountId)) {
                    Toast.makeText(this, getString(R.string.ticket_demo_mode_edit), Toast.LENGTH_LONG).show()
                } else {
                    // "7" is the status this screen sends for a cancelled ticket; the analytics
                    // label differs only for paid orders.
                    updateTicket("7")
                    if (mTicketData?.isPaidOrder == true) {
                        AnalyticUtils.sendTicketsEvent("Отмена заявки", "платная заявка")
                    } else {
                        AnalyticUtils.sendTicketsEvent("Отмена заявки", "")
                    }
                }
            }
            builder.setNegativeButton("Нет") { dialog, _ -> dialog.dismiss() }
            val alert = builder.create()
            alert.show()
        }

        // Accepting sends status "6" straight away, with no confirmation dialog.
        binding.acceptTicketButton.setOnClickListener {
            if (Account.isAnyDemo(accountId)) {
                Toast.makeText(this, getString(R.string.ticket_demo_mode_edit), Toast.LENGTH_LONG).show()
            } else {
                if (mTicketData != null) {
                    updateTicket("6")
                }
            }
        }

        // Status "5" swaps the cancel button for the accept button, while "6" and "7", the values
        // these buttons send, keep cancel visible but disabled. Other statuses keep the layout
        // defaults.
        when (mTicketData?.status) {
            "5" -> {
                binding.cancelTicketButton.visibility = View.GONE
                binding.acceptTicketButton.visibility = View.VISIBLE
            }
            "6", "7" ->
                binding.cancelTicketButton.isEnabled = false
        }

        fillTicketData()
    }

    /**
     * Fills every view from mTicketData, mStatusList and mStatusPaidMap, and runs once at the end
     * of onCreate.
     */
    private fun fillTicketData() {
        val phoneNumberWithoutCode = mTicketData?.phone?.let { PhoneNumberUtils.getPhoneNumberWithoutCountryCode(it) }
        val countryCodeWithPlus = mTicketData?.phone?.let { PhoneNumberUtils.getCountryCode(it) }
        // The masked number is built only when both the country code and the local number come
        // back non-null; otherwise the phone view is set to null text.
        val phoneNumberWithMask = if (countryCodeWithPlus != null && phoneNumberWithoutCode != null) PhoneNumberUtils.getPhoneNumberWithMask(countryCodeWithPlus, phoneNumberWithoutCode) else null
        binding.phone.text = phoneNumberWithMask

        // Takes the first status whose id equals the ticket's status; with no match the icon and
        // name keep their layout values.
        val ticketStatus = mStatusList?.firstOrNull {
            it.id == mTicketData?.status
        }
        if (ticketStatus != null) {
            binding.statusIcon.setImageResource(ticketStatus.icon)
            binding.status.text = ticketStatus.name
        }

        binding.createdAt.text = mTicketData?.createdAt?.getFullDate(true, ".")
        binding.text.text = mTicketData?.text

        //Данные плательщика
        binding.fullname.text = mTicketData?.fullName //ФИО
        binding.address.text = mTicketData?.workAddress

        //Статус услуги
        if (mTicketData?.isPaidOrder == true) {
            binding.statusDescr.visibility = View.VISIBLE
            binding.statusPaidServiceIcon.visibility = View.VISIBLE
            // mTicketData is non-null here because the enclosing check compared its isPaidOrder to
            // true. Any value other than full or partial payment, including a missing map or map
            // entry, shows the not-paid icon and text.
            when (mStatusPaidMap?.get(mTicketData!!.number)) {
                PaidStatuses.PAID_IN_FULL -> {
                    binding.statusPaidServiceIcon.setImageResource(R.drawable.ticket_full_paid_gray)
                    binding.statusDescr.text = getString(R.string.status_full_paid_descr)
                }
                PaidStatuses.PARTIALLY_PAID -> {
                    binding.statusPaidServiceIcon.setImageResource(R.drawable.ticket_partially_paid_gray)
                    binding.statusDescr.text = getString(R.string.status_partially_paid_descr)
                }
                else -> {
                    binding.statusPaidServiceIcon.setImageResource(R.drawable.ticket_not_paid_gray)
                    binding.statusDescr.text = getString(R.string.status_not_paid_descr)
                }
            }
        }

        binding.email.text = mTicketData?.email//E-mail

        //Время работ
        if (mTicketData?.workStart != null && mTicketData?.workStart!!.timeInMillis > 0) {
            // Reached only when workStart exists with a positive millisecond time; the date comes
            // from workStart and the time range from workStart and workEnd. A missing or zero
            // start hides the title, value and divider instead.
            binding.convenientTime.text = getString(R.string.ticket_date_label,
                mTicketData?.workStart?.getFullDate(true, "."),
                mTicketData?.workStart?.getTime(false),
                mTicketData?.workEnd?.getTime(false)
            )
        } else {
            binding.convenientTimeTitle.visibility = View.GONE
            binding.convenientTime.visibility = View.GONE
            binding.convenientTimeDivider.visibility = View.GONE
        }

        // Each status hides the rows that do not yet apply: "1" hides completion, closing,
        // responsible and dispatcher rows, and each later code reveals more of them. Any other
        // status leaves every row as laid out and sets none of their texts.
        when (mTicketData?.status) {
            "1" -> {
                binding.completedAtTitle.visibility = View.GONE
                binding.completedAt.visibility = View.GONE
                binding.completedAtDivider.visibility = View.GONE
                binding.closedAtTitle.visibility = View.GONE
                binding.closedAt.visibility = View.GONE
                binding.closedAtDivider.visibility = View.GONE
                binding.responsibleTitle.visibility = View.GONE
                binding.responsible.visibility = View.GONE
                binding.responsibleDivider.visibility = View.GONE
                binding.dispatcherTitle.visibility = View.GONE
                binding.dispatcher.visibility = View.GONE
                binding.dispatcherDivider.visibility = View.GONE
            }
            "2" -> {
                binding.completedAtTitle.visibility = View.GONE
                binding.completedAt.visibility = View.GONE
                binding.completedAtDivider.visibility = View.GONE
                binding.closedAtTitle.visibility = View.GONE
                binding.closedAt.visibility = View.GONE
                binding.closedAtDivider.visibility = View.GONE
                binding.responsibleTitle.visibility = View.GONE
                binding.responsible.visibility = View.GONE
                binding.responsibleDivider.visibility = View.GONE
                binding.dispatcher.text = mTicketData?.dispatcher
            }
            "3" -> {
                binding.completedAtTitle.visibility = View.GONE
                binding.completedAt.visibility = View.GONE
                binding.completedAtDivider.visibility = View.GONE
                binding.closedAtTitle.visibility = View.GONE
                binding.closedAt.visibility = View.GONE
                binding.closedAtDivider.visibility = View.GONE
                binding.responsible.text = mTicketData?.responsible
                binding.dispatcher.text = mTicketData?.dispatcher
            }
            "4" -> {
                binding.completedAtTitle.visibility = View.GONE
                binding.completedAt.visibility = View.GONE
                binding.completedAtDivider.visibility = View.GONE
                binding.closedAtTitle.visibility = View.GONE
                binding.closedAt.visibility = View.GONE
                binding.closedAtDivider.visibility = View.GONE

                binding.completedAt.text = mTicketData?.completedAt?.getFullDate(true, ".")
                binding.responsible.text = mTicketData?.responsible
                binding.dispatcher.text = mTicketData?.dispatcher
            }
            "5" -> {
                binding.closedAtTitle.visibility = View.GONE
                binding.closedAt.visibility = View.GONE
                binding.closedAtDivider.visibility = View.GONE

                // The completion date is shown only when it is set and positive, so a zero
                // timestamp hides the row rather than printing an epoch date.
                if (mTicketData?.completedAt != null && mTicketData?.completedAt!!.timeInMillis > 0) {
                    binding.completedAt.text = mTicketData?.completedAt?.getFullDate(true, ".")
                } else {
                    binding.completedAtTitle.visibility = View.GONE
                    binding.completedAt.visibility = View.GONE
                    binding.completedAtDivider.visibility = View.GONE
                }
                binding.responsible.text = mTicketData?.responsible
                binding.dispatcher.text = mTicketData?.dispatcher
            }
            "6", "7" -> {
                if (mTicketData?.completedAt != null && mTicketData?.completedAt!!.timeInMillis > 0) {
                    binding.completedAt.text = mTicketData?.completedAt?.getFullDate(true, ".")
                } else {
                    binding.completedAtTitle.visibility = View.GONE
                    binding.completedAt.visibility = View.GONE
                    binding.completedAtDivider.visibility = View.GONE
                }
                binding.closedAt.text = mTicketData?.closedAt?.getFullDate(true, ".")
                binding.responsible.text = mTicketData?.responsible
                binding.dispatcher.text = mTicketData?.dispatcher
            }
        }

        // A ticket flagged with changed files is fetched from the server. Otherwise the stored URI
        // string is shown, where an empty string or the literal "null" means no files.
        if (mTicketData?.fileChanged == true && mTicketData?.fileNames!!.isNotEmpty()) {
            downloadAttachedFiles()
        } else {
            //Показать файлы
            if (mTicketData?.files != null && mTicketData?.files != "" && mTicketData?.files != "null") {
                // Splits on commas with no trimming, so "a,b" gives two rows and each piece must
                // already be a complete URI.
                mTicketData?.files?.split(",")?.let { attachFiles(it) }
            }
        }
    }

    /**
     * Appends one row per URI to attachmentLayout without clearing it first, so it must run on the
     * main thread and calling it twice shows each file twice.
     */
    fun attachFiles(files: List<String>) {
        for (file in files) {
            val uri = Uri.parse(file)
            // ContentResolver.query may return null, in which case fileName stays null and the row
            // shows no name.
            val cursor = contentResolver.query(uri, null, null, null, null)
            val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            cursor?.moveToFirst()
            val fileName = nameIndex?.let { cursor?.getString(it) }
            cursor?.close()

            val fileBinding = FragmentAttachedFileViewBinding.inflate(layoutInflater)
            fileBinding.fileName.text = fileName
            // The URI is kept in the view's tag so the click handler reads it from the clicked
            // view instead of capturing the loop variable.
            fileBinding.root.tag = uri
            fileBinding.root.setOnClickListener { v ->
                val uriFile: Uri? = when (val tag = v.tag) {
                    is Uri -> tag
                    else -> null
                }
                uriFile ?: return@setOnClickListener
                try {
                    // The read-permission flag lets the app that handles ACTION_VIEW open content
                    // URIs such as the FileProvider ones produced by writeResponseBodyToDisk.
                    val openIntent = Intent(Intent.ACTION_VIEW, uriFile)
                    openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(openIntent)
                } catch (e: Exception) {
                    Toast.makeText(
                        this@TicketViewActivity,
                        "Не удалось открыть файл",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            binding.attachmentLayout.addView(fileBinding.root)
        }
    }

    /**
     * Requires both mTicketData and mParticipant; if either is missing, only an error toast is
     * shown.
     */
    private fun updateTicket(status: String) {
        if (mTicketData != null && mParticipant != null) {
            binding.progressBar.visibility = View.VISIBLE
            CoroutineScope(Dispatchers.IO).launch {
                // The new status and a closedAt of now go into mTicketData before it is passed to
                // TicketDataBody, so the request carries them; they stay set on the object even if
                // the request fails. Accepting also stamps closedAt.
                mTicketData?.status = status
                mTicketData?.closedAt = Date(System.currentTimeMillis())

                val rq = TicketBody(
                    token = ServerOperations.getInstance(this@TicketViewActivity).accessKey,
                    participant = mParticipant!!,
                    data = TicketDataBody(null, mTicketData!!),
                    additionalData = null)

                try {
                    val response  = ApiFactory.ticketsApi(applicationContext).updateTicket(rq)
                    // Progress, dialogs and toasts are touched only after switching back to the
                    // main thread.
                    withContext(Dispatchers.Main) {
                        binding.progressBar.visibility = View.GONE
                        // Success needs both a 2xx response and success == true in the body. A
                        // failed body without an error message only hides the progress bar.
                        if (response.isSuccessful) {
                            if (response.body()?.success == true) {
                                val message = response.body()?.data?.message ?:
                                    "Изменения успешно сохранены"
                                showCancelTicketDialog(message)
                                // The status is assigned again before the ticket is stored locally
                                // under accountId.
                                mTicketData!!.status = status
                                DBOperations(this@TicketViewActivity).saveTicket(accountId, mTicketData)
                            } else {
                                //Error from response
                                response.body()?.error?.message?.let {
                                    showCancelTicketDialog(it)
                                }
                            }
                        } else {
                            //Error from server
                            Toast.makeText(this@TicketViewActivity, response.message(), Toast.LENGTH_LONG).show()
                        }
                    }
                } catch (e: Exception) {
                    // Network and parsing exceptions end here and show a generic toast.
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(this@TicketViewActivity, "Ошибка при попытке изменения заявки", Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            Toast.makeText(this, "Ошибка при попытке изменения заявки", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Used for success messages and server errors alike; pressing OK always sets RESULT_OK and
     * finishes the activity, while dismissing the dialog another way leaves the screen open.
     */
    fun showCancelTicketDialog(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setPositiveButton("ОК") { dialog, _ ->
            dialog.dismiss()
            setResult(RESULT_OK)
            finish()
        }
        val alert = builder.create()
        alert.show()
    }

    private fun downloadAttachedFiles() {
        // Nothing is requested without a ticket number.
        if (mTicketData == null || mTicketData?.number == null) return
        // The request and unzipping run on IO. Views are only touched after switching to Main,
        // since attachFiles inflates layouts. A failed download leaves the files out.
        CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
            val response =
                ApiFactory.ticketsApi(applicationContext).downloadData(
                    token = ServerOperations.getInstance(this@TicketViewActivity).accessKey,
                    number = mTicketData?.number!!,
                    participant = mParticipant!!
                )
            if (response.isSuccessful) {
                response.body()?.let {
                    // Unzipping runs on the IO thread, before anything is saved or shown.
                    val uris = writeResponseBodyToDisk(it)
                    // The database and the screen are updated only when at least one file was
                    // extracted; the database receives the same comma-joined URI list that later
                    // reaches mTicketData.files.
                    if (uris.size > 0) {
                        val dbOperations = DBOperations(this@TicketViewActivity)
                        dbOperations.saveTicketAttachedFiles(
                            mTicketData?.number!!,
                            uris.joinToString(",")
                        )
                        CoroutineScope(Dispatchers.Main).launch {
                            mTicketData?.files = uris.joinToString(",")
                            if (mTicketData?.files!!.isNotEmpty()) {
                                attachFiles(uris)
                            }
                            Toast.makeText(
                                this@TicketViewActivity,
                                "Файлы успешно получены",
                                Toast.LENGTH_LONG
                            ).show()
                            // Marks the result as changed without finishing, so the caller sees it
                            // once the user leaves.
                            setResult(RESULT_OK)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the body as a zip stream and writes each non-directory entry into the app's external
     * "tickets" directory under the entry's name. It returns FileProvider content URIs in entry
     * order.
     */
    private fun writeResponseBodyToDisk(body: ResponseBody): List<String> {
        val uris = arrayListOf<String>()
        var inputStream: InputStream? = null
        try {
            // Copies at most 1024 bytes per read; for example a 2500-byte entry may be written as
            // 1024, 1024 and 452 bytes.
            val fileData = ByteArray(1024)
            inputStream = body.byteStream()
            val zipStream = ZipInputStream(inputStream)
            var ze: ZipEntry? = null
            // nextEntry returns null after the last entry, which ends the loop.
            while (zipStream.nextEntry.also { ze = it } != null) {
                if (!ze!!.isDirectory) {
                    // getExternalFilesDir returns null when external storage is unavailable; the
                    // path check below then skips the entry.
                    val ticketsDir = getExternalFilesDir("tickets")
                    val outputFile = File(ticketsDir, ze!!.name)

                    // Entries that would be extracted outside the tickets directory are skipped
                    if (ticketsDir != null && outputFile.canonicalPath.startsWith(ticketsDir.canonicalPath + File.separator)) {
                        val outputStream = FileOutputStream(outputFile)

                        var count: Int
                        count = zipStream.read(fileData)
                        while (count != -1) {
                            outputStream.write(fileData, 0, count)
                            count = zipStream.read(fileData)
                        }
                        // The entry is closed before the next call to nextEntry moves on to the
                        // following one.
                        zipStream.closeEntry()
                        outputStream.close()

                        // The authority must match a FileProvider declared in the manifest, and
                        // getUriForFile throws if the file lies outside that provider's configured
                        // paths.
                        val uri = FileProvider.getUriForFile(
                            this,
                            "${applicationContext.packageName}.provider",
                            outputFile
                        )
                        uris.add(uri.toString())
                    }
                }
            }
            zipStream.close()
        } catch (e: java.lang.Exception) {
            // The files extracted so far are returned
        } finally {
            // Closes the underlying body stream even when extraction stopped partway, ignoring
            // errors from the close itself.
            try {
                inputStream?.close()
            } catch (e: IOException) {
            }
        }
        return uris
    }

    /**
     * Returns the fixed screen name reported for this activity.
     */
    override fun getScreenName(): String {
        return "Просмотр заявки АДС"
    }
}
