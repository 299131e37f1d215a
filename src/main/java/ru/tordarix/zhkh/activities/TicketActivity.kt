/*
 * Collects a new service ticket (text, contact person, phone with country code, email, an optional
 * work date and time window, attached files and paid works from the shared Cart) and sends it to
 * the server. onCreate loads the account's ticket settings and stored personal information, wires
 * the listeners, and then restores draft values from TicketInfo, which saveTicketInfo fills before
 * the screen opens the paid-services or cart screens. Sending runs handleSendButton (checks the
 * fields and builds ticketBody), then savePersonalInform (which may ask about the phone), then
 * sendTicket and createTicket on an IO coroutine, and finally ticketResponseHandler on the main
 * thread. The handler stores the ticket, queues the file upload work and closes the form. Attached
 * files are tracked together in mFileUriSet, mFileNames and mTotalFileSize, and these three must
 * change together whenever a file is added or removed.
 */
package ru.tordarix.zhkh.activities

import android.Manifest
import android.app.Activity
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.DatePickerDialog.OnDateSetListener
import android.app.TimePickerDialog
import android.app.TimePickerDialog.OnTimeSetListener
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.material.textfield.TextInputLayout
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response
import ru.tordarix.vdgb_baseobjects.DoubleExts
import ru.tordarix.vdgb_baseobjects.StringExts
import ru.tordarix.vdgb_ui.fragments.SimpleDialogX
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.CountriesSpinnerAdapter
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.CartWorkOrderItem
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.data.TicketAdditionalData
import ru.tordarix.zhkh.data.TicketBody
import ru.tordarix.zhkh.data.TicketData
import ru.tordarix.zhkh.data.TicketDataBody
import ru.tordarix.zhkh.data.TicketOrder
import ru.tordarix.zhkh.data.TicketResponse
import ru.tordarix.zhkh.data.TicketSettings
import ru.tordarix.zhkh.data.TicketsWorks
import ru.tordarix.zhkh.data.WorksItem
import ru.tordarix.zhkh.databinding.ActivityTicketBinding
import ru.tordarix.zhkh.databinding.FragmentAttachedFileItemBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.fragments.AddFileMenuFragment
import ru.tordarix.zhkh.logic.Cart
import ru.tordarix.zhkh.logic.KEY_PARTICIPANT
import ru.tordarix.zhkh.logic.KEY_TICKET_NUMBER
import ru.tordarix.zhkh.logic.KEY_TICKET_URIS
import ru.tordarix.zhkh.logic.KEY_TOKEN
import ru.tordarix.zhkh.logic.PersonalInformUtils
import ru.tordarix.zhkh.logic.PhoneNumberUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.TICKET_UPLOAD_WORK_NAME
import ru.tordarix.zhkh.logic.TicketCleanupWorker
import ru.tordarix.zhkh.logic.TicketInfo
import ru.tordarix.zhkh.logic.TicketUploadWorker
import ru.tordarix.zhkh.logic.TicketsArchivingWorker
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.views.ZhkhDialog

/**
 * Implements AddFileMenuFragment.ItemClickListener so the add-file menu can call back into
 * onCameraClick and onFileClick.
 */
class TicketActivity : AuxiliaryBaseActivity(), AddFileMenuFragment.ItemClickListener {

	/**
	 * Public so that ticketResponseHandler, which lives outside the class, can hide the progress
	 * bar and re-enable the send button.
	 */
	lateinit var binding: ActivityTicketBinding

	/**
	 * Read from the "account_id" extra. onCreate and savePersonalInform dereference it with !!, so
	 * the screen cannot start without that extra.
	 */
	var accountId: String? = null
	/**
	 * MediaStore entry created just before the camera opens. It is attached only when the capture
	 * reports success, and it is then cleared.
	 */
	private var temporaryPhotoUri: Uri? = null

	/**
	 * Built by handleSendButton on each valid send attempt. ticketResponseHandler reads it with
	 * !!, which holds because a request is sent only after this assignment.
	 */
	var mTicket: TicketData? = null
	var mTicketWorks: TicketsWorks? = null
	/**
	 * Cleared on every send attempt, so a retry after a failed request does not add a second
	 * order. It holds one order, and only when the Cart is not empty.
	 */
	var mTicketOrder: ArrayList<TicketOrder> = arrayListOf()

	/**
	 * Taken from the "participant" extra, or empty when that extra is absent. It starts the inner
	 * ticket number, goes into TicketBody and is passed to the upload worker.
	 */
	var participant: String = ""
	/**
	 * A hash set, so checkFile can reject a file that is already attached. Its URIs are joined
	 * with commas into the ticket's attachments, and ticketResponseHandler reads it to decide
	 * whether to queue the upload.
	 */
	val mFileUriSet: MutableSet<Uri> = hashSetOf()
	/**
	 * Running byte total of the attached files. checkFile compares it with the 25 MB limit before
	 * adding a file, and the remove button subtracts the removed file's size.
	 */
	private var mTotalFileSize: Long = 0

	/**
	 * Display names kept next to mFileUriSet and joined with commas into the ticket. Removing a
	 * file deletes only the first entry with that name.
	 */
	private val mFileNames = mutableListOf<String>()
	/**
	 * Lazy, so WorkManager is looked up only when a successful reply has files to upload.
	 */
	val workManager by lazy { WorkManager.getInstance(application) }

	private val personalInformUtils = PersonalInformUtils()
	private var mPersonalInformation: PersonalInformationData =
		PersonalInformationData()
	private val db = DBOperations(this)


	/**
	 * Placeholder until onCreate loads the account's settings from the database. Its
	 * worklistIsActive flag decides whether the add-paid-service button is shown.
	 */
	private var mTicketSettings: TicketSettings = TicketSettings(false, null, false)
	/**
	 * Assigned only when every field passes the checks. sendTicket uses it with !!, and sendTicket
	 * is reached only through savePersonalInform after that assignment.
	 */
	private var ticketBody: TicketBody? = null

	/**
	 * Shared by the date picker and both time pickers. Each picker opens at the calendar's current
	 * values and writes the chosen fields back, so the end-time dialog opens at the last start
	 * time that was picked.
	 */
	private lateinit var mCalendar: Calendar

	private lateinit var countriesCodeSelector: Spinner
	/**
	 * Country calling code without the plus. It is set in countriesSpinnerInit, and
	 * handleSendButton and savePersonalInform put it in front of the phone number.
	 */
	private lateinit var countryCode: String
	private lateinit var spinnerAdapter: CountriesSpinnerAdapter


	/**
	 * Created on the first click and then reused, so the analytics event is sent only the first
	 * time the menu opens.
	 */
	private var addFileMenu: AddFileMenuFragment? = null

	/**
	 * Launcher
	 */
	private var actionRequestStoragePermission: ActivityResultLauncher<Array<String>>? =
		null
	private var actionTakePicture: ActivityResultLauncher<Uri>? = null
	private var actionOpenDocument: ActivityResultLauncher<Array<String>>? = null
	/**
	 * The paid-services result callback does nothing; onResume reads the Cart instead when this
	 * screen comes back.
	 */
	private var actionPaidServices: ActivityResultLauncher<Intent>? = null

	/**
	 * Launchers are registered from onCreate because registerForActivityResult must be called
	 * before the activity starts. setPersonalInformationFields and fillPersonalInfo fill the
	 * fields first, and initTicketFields runs last, so draft values override the stored ones.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val view = ActivityTicketBinding.inflate(layoutInflater)
		binding = view
		setContentView(view.root)
		setTitle("Новая заявка")

		accountId = intent.getStringExtra("account_id")
		participant = intent.getStringExtra("participant") ?: ""
		mCalendar = Calendar.getInstance()
		mTicketSettings = db.getTicketsSetting(accountId)

		/**
		 * Personal information
		 */
		val personalInformId = personalInformUtils.getCurrentPersonalInformId(accountId!!, this)
		mPersonalInformation =
			personalInformUtils.getPersonalInformData(personalInformId, this)

		val mConsentCheckBox = binding.mConsentCheckBox
		// When consent was already given, the box is hidden and sending is allowed. Otherwise the
		// send button stays disabled and gray until setCheckboxListener sees the box checked.
		mConsentCheckBox.isChecked = mPersonalInformation.consent

		if (mConsentCheckBox.isChecked) {
			mConsentCheckBox.visibility = View.GONE
		} else {
			/**
			 * Отключаем кнопку "отправить"
			 */
			binding.sendButton.isEnabled = false

			/**
			 * Меняем цвет кнопки "отправить"
			 */
			binding.sendButton.backgroundTintList = AppCompatResources.getColorStateList(
				applicationContext,
				R.color.carpass_color_gray
			)
			setCheckboxListener()
		}

		if (mTicketSettings.worklistIsActive) {
			binding.addPaidService.visibility = View.VISIBLE
		}

		// Cart is shared state that outlives this screen. A non-empty cart shows the totals
		// section instead of the add button.
		if (Cart.size != 0) {
			initPaidSection()
		}

		setDateTimeListeners()
		setEditTextListeners()
		setPersonalInformationFields()

		actionPaidServices = registerForActivityResult(
			ActivityResultContracts.StartActivityForResult()
		) { }

		binding.addFile.setOnClickListener {
			if (addFileMenu == null) {
				addFileMenu = AddFileMenuFragment()
				addFileMenu!!.show(supportFragmentManager, "afm")
				AnalyticUtils.sendTicketsEvent("Прикрепление файла", "")
			} else {
				addFileMenu!!.show(supportFragmentManager, "afm")
			}
		}

		binding.addPaidService.setOnClickListener {
			// Saves the typed values before leaving, so that onRestart can restore them through
			// initTicketFields.
			saveTicketInfo()

			AnalyticUtils.sendPaidServicesEvent(
				"Просмотр каталога платных услуг",
				"по кнопке добавления услуги в разделе создания заявки"
			)

			val works = db.getWorks(accountId)

			val intent = Intent(this, PaidServicesActivity::class.java).apply {
				putExtra(
					"service_name",
					"Платные услуги"
				)
				putExtra("service_parent", "null")
				putParcelableArrayListExtra("paid_services", getActiveWorks(works))
			}

			// Launched for a result, but the result is ignored; the Cart contents are what carry
			// back.
			actionPaidServices?.launch(intent)
		}

		binding.editCart.setOnClickListener {
			saveTicketInfo()
			AnalyticUtils.sendPaidServicesEvent(
				"Просмотр каталога платных услуг",
				"по кнопке редактирования списка в разделе создания заявки"
			)
			val works = db.getWorks(accountId)

			val intent = Intent(this, CartActivity::class.java)
			intent.putExtra("workList", getActiveWorks(works))
			// saveTicketInfo runs first here as well, so the draft survives the trip to the cart
			// screen.
			startActivity(intent)
		}

		binding.sendButton.setOnClickListener { handleSendButton() }

		binding.cancelButton.setOnClickListener { handleCancelButton() }

		// Demo accounts see this notice on opening, and sendTicket shows it again instead of
		// sending.
		if (Account.isAnyDemo(accountId)) {
			Toast.makeText(
				this,
				getString(R.string.ticket_demo_mode_send),
				Toast.LENGTH_LONG
			).show()
		}

		// Must run before any send, because countryCode is lateinit and the phone check and
		// contact phone read it.
		countriesSpinnerInit()
		setupActivityLauncher()
		fillPersonalInfo()
		initTicketFields()
	}


	/**
	 * Shows the cart's item count with the matching Russian noun form and the total sum, in place
	 * of the add button.
	 */
	private fun initPaidSection() {
		binding.addPaidService.visibility = View.GONE
		binding.paidServicesSection.visibility = View.VISIBLE

		val fullAmount = Cart.getTotalAmount()
		binding.worksAmount.text =
			getString(R.string.service_total_amount, fullAmount, smartEndingWordService(fullAmount))
		binding.worksSum.text = getString(R.string.service_item_price, Cart.getTotalSumWorks())
	}

	private fun saveTicketInfo() {
		TicketInfo.fullName = binding.ticketFullName.editableText.toString()
		TicketInfo.text = binding.ticketText.editableText.toString()
		TicketInfo.date = binding.ticketDate.editableText.toString()
		TicketInfo.email = binding.ticketEmail.editableText.toString()
		TicketInfo.phone = binding.editPhone.editableText.toString()
		TicketInfo.startTime = binding.ticketStartTime.editableText.toString()
		TicketInfo.endTime = binding.ticketEndTime.editableText.toString()
		TicketInfo.checkBox = binding.mConsentCheckBox.isChecked
	}

	/**
	 * Runs again when the user comes back from the cart or paid-services screens. If the cart was
	 * emptied, the totals are hidden, and the add button comes back only when the work list is
	 * active.
	 */
	override fun onResume() {
		super.onResume()
		if (Cart.isEmpty()) {
			binding.paidServicesSection.visibility = View.GONE
			if (mTicketSettings.worklistIsActive) {
				binding.addPaidService.visibility = View.VISIBLE
			}
		} else {
			initPaidSection()
		}
	}

	override fun onBackPressed() {
		handleCancelButton()
	}

	/**
	 * Copies each active item into a new WorksItem and keeps the input order. An empty or
	 * all-inactive list gives an empty list, and that is what gets passed to the next screen.
	 */
	private fun getActiveWorks(works: List<WorksItem>): ArrayList<WorksItem> {
		val newList: ArrayList<WorksItem> = arrayListOf()
		works.forEach {
			if (it.isActive) {
				newList.add(
					WorksItem(
						it.id,
						it.workId,
						it.name,
						it.price,
						it.parent,
						it.isFolder,
						it.isActive
					)
				)
			}
		}
		return newList
	}


	/**
	 * Runs every check without stopping at the first failure, so all wrong fields are marked at
	 * once. Only when all checks pass does it build mTicket, the optional order and ticketBody,
	 * and then pass control to savePersonalInform.
	 */
	private fun handleSendButton() {
		var formIsFilled = true

		val text: String = binding.textLayout.editText?.text.toString()
		val fullName: String = binding.fullNameField.editText?.text.toString()
		val phone: String = binding.phoneLayout.editText?.text.toString()
		val email: String = binding.emailLayout.editText?.text.toString()
		val workDate: String = binding.dateLayout.editText?.text.toString()
		val startTime: String = binding.timeStartLayout.editText?.text.toString()
		val endTime: String = binding.timeEndLayout.editText?.text.toString()

		// The phone must already be digits only. For example "912 345 67 89" differs from its
		// stripped form "9123456789" and is rejected even if the country rules would accept the
		// digits.
		val phoneCheck = PhoneNumberUtils.deleteNotNumericSymbols(phone)

		// Проверка текстового поля на заполнение
		if (text == "") {
			binding.textLayout.error = "Не заполнен текст заявки"
			formIsFilled = false
		}
		// Проверка поля "Контактное лицо" на заполнение
		if (fullName == "") {
			binding.fullNameField.error = "Не указано контактное лицо"
			formIsFilled = false
		}
		// Проверка поля "Телефон" на корректность введённых данных
		if (phone != phoneCheck || !PhoneNumberUtils.checkPhoneNumberWithCountryCode(
				countryCode,
				phoneCheck
			)
		) {
			// Phone errors use a separate text view and the field's drawn border instead of the
			// layout's error. That is why a red 3-pixel stroke is set here and reset to gray when
			// the check passes.
			binding.phoneErrorText.visibility = View.VISIBLE
			val gd: GradientDrawable = binding.phone.background as GradientDrawable
			gd.setStroke(3, ContextCompat.getColor(this, R.color.error_red_color))

			formIsFilled = false
		} else {
			binding.phoneErrorText.visibility = View.GONE
			val gd: GradientDrawable = binding.phone.background as GradientDrawable
			gd.setStroke(3, ContextCompat.getColor(this, R.color.dark_gray))
		}
		// Проверка поля "E-mail" на заполнение и корректность
		if (!isValidEmail(email)) {
			binding.emailLayout.error = "Некорректный email"
			formIsFilled = false
		}

		if (formIsFilled) {
			// Парсим дату начала работ
			var startTimeTimeMillis: Long? = null
			val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("ru"))
			try {
				startTimeTimeMillis = sdf.parse("$workDate $startTime")?.time
			} catch (e: ParseException) {
				startTimeTimeMillis = null
			}
			// Парсим дату окончания работ
			var endTimeTimeMillis: Long? = null
			val sdf1 = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("ru"))
			try {
				endTimeTimeMillis = sdf1.parse("$workDate $endTime")?.time
			} catch (e: ParseException) {
				endTimeTimeMillis = null
			}

			val helper = DBOperations(this)
			val orgBody = helper.getTicketOrgBody(accountId)
			val account = helper.getAccount(accountId)

			val innerUid = getUUID()
			val created = ru.tordarix.vdgb_baseobjects.Date(System.currentTimeMillis())
			val number = getInnerRandomTicketNumber()
			// The theme is the first 30 characters of the text. A 45-character text gives
			// characters 0 to 29, and a 12-character text is used whole.
			val theme = text.substring(0, if (text.length > 30) 30 else text.length)
			// The code comes first with no plus. For example code "7" and field "9123456789" give
			// "79123456789".
			val contactPhone = countryCode + phone

			val dateTimeStart = if (startTimeTimeMillis == null) null else
				ru.tordarix.vdgb_baseobjects.Date(startTimeTimeMillis)
			val dateTimeEnd = if (endTimeTimeMillis == null) null else
				ru.tordarix.vdgb_baseobjects.Date(endTimeTimeMillis)

			val fileName = mFileNames.joinToString(",")
			// Marks the ticket as carrying paid works whenever the cart has items.
			val tag = if (Cart.isEmpty()) false else true
			val attachments = mFileUriSet.joinToString(",")

			mTicket = TicketData(
				innerUid,
				"", created, number,
				"", "2", "1",
				theme, text, fullName, account.address, contactPhone, email,
				dateTimeStart, dateTimeEnd, "",
				null, null, "",
				fileName, false, tag, attachments
			)

			mTicketOrder.clear()
			if (Cart.isNotEmpty()) {
				mTicketWorks = TicketsWorks(
					"", Cart.getTotalSumWorks(), Cart.getTotalAmount(),
					0.0, 0.0, Cart
				)

				// Links the single order to the ticket through the ticket's reference and number,
				// with one line per cart item from createCartOrderWorks.
				mTicketOrder.add(
					TicketOrder(
						mTicket!!.reference!!,
						mTicket!!.number!!,
						createCartOrderWorks(),
						mTicketWorks!!.order_sum,
						mTicketWorks!!.works_amount,
						mTicketWorks!!.payed,
						mTicketWorks!!.balance
					)
				)
			}

			val ticketWrapper =
				TicketDataBody(orgBody, mTicket!!)
			// Throws if no access key is stored.
			val auth = ServerOperations.getInstance(this@TicketActivity).accessKey!!

			val ticketAdditionalData =
				TicketAdditionalData(mTicketOrder)

			ticketBody =
				TicketBody(auth, participant, ticketWrapper, ticketAdditionalData)

			// Continues the send flow. The request itself starts only from savePersonalInform,
			// sometimes after the user answers the phone dialog.
			savePersonalInform()
		}
	}

	/**
	 * Makes one order line per Cart entry in iteration order, copying work id, name, price and
	 * amount. An empty cart gives an empty list.
	 */
	private fun createCartOrderWorks(): List<CartWorkOrderItem> {
		val workList = arrayListOf<CartWorkOrderItem>()
		for (item in Cart) {
			workList.add(
				CartWorkOrderItem(
					item.work_id,
					item.name, item.price, item.amount
				)
			)
		}
		return workList
	}

	private fun getUUID(): String {
		return UUID.randomUUID().toString()
	}

	/**
	 * Сохранение персональной информации
	 */

	private fun savePersonalInform() {
		val fullName: String = binding.fullNameField.editText?.text.toString()
		val phone: String = binding.phoneLayout.editText?.text.toString()
		val email: String = binding.emailLayout.editText?.text.toString()
		val userAgreementChecked = mPersonalInformation.consent
		mPersonalInformation.consent = binding.mConsentCheckBox.isChecked
		// Если поля Контактное лицо, Телефон и Email не изменились,
		// то просто сохраняем настройку "Согласие на обработку данных"
		if (fullName == mPersonalInformation.name &&
			phone == mPersonalInformation.phone &&
			email == mPersonalInformation.email
		) {
			// Если "Согласие..." изменилось
			if (!userAgreementChecked) {
				personalInformUtils.updatePersonalInformation(mPersonalInformation, this, accountId!!)
				personalInformUtils.sendChangePersonalInfoEvent(
					mPersonalInformation,
					"Раздел создания заявки", this
				)
				sendTicket()
			} else sendTicket()
		} else {
			// Name and email change in memory here. On the dialog's "continue without saving" path
			// nothing is written to storage.
			mPersonalInformation.name = binding.fullNameField.editText?.text.toString()
			mPersonalInformation.email = binding.emailLayout.editText?.text.toString()

			val phoneNumberWithCountryCode = countryCode + phone
			// For example, stored "79001112233" with code "7" and field "9001112233" match, so no
			// dialog appears.
			if (phoneNumberWithCountryCode != mPersonalInformation.phone) {
				val builder = ZhkhDialog.Builder(this)
				// With no stored phone the dialog offers to save the number. Otherwise it shows
				// the old and new numbers, both masked for their country codes.
				val messageText: String = if (mPersonalInformation.phone.isNullOrEmpty()) {
					getString(
						R.string.personal_information_save_number,
						PhoneNumberUtils.getPhoneNumberWithMask(countryCode, phone)
					)
				} else {
					getString(
						R.string.personal_information_replace_number,
						PhoneNumberUtils.getPhoneNumberWithMask(
							PhoneNumberUtils.getCountryCode(mPersonalInformation.phone),
							PhoneNumberUtils.getPhoneNumberWithoutCountryCode(mPersonalInformation.phone)
						),
						PhoneNumberUtils.getPhoneNumberWithMask(countryCode, phone)
					)
				}

				val message = Html.fromHtml(messageText)
				builder.setMessage(message)
					.setPositiveButton(R.string.save_button_label) { _ ->
						mPersonalInformation.phone = countryCode + phone
						personalInformUtils.updatePersonalInformation(mPersonalInformation, this, accountId!!)
						personalInformUtils.sendChangePersonalInfoEvent(
							mPersonalInformation,
							"Раздел создания заявки", this
						)
						sendTicket()
					}
					.setNegativeButton(R.string.personal_information_continue_without_saving) { _ ->
						sendTicket()
					}
					.show()
			} else {
				personalInformUtils.updatePersonalInformation(mPersonalInformation, this, accountId!!)
				personalInformUtils.sendChangePersonalInfoEvent(
					mPersonalInformation,
					"Раздел создания заявки", this
				)
				sendTicket()
			}
		}
	}

	/**
	 * Demo accounts never reach the server and only get the notice. Others pass a fresh
	 * DBOperations through to the reply handler.
	 */
	private fun sendTicket() {
		val db = DBOperations(this)

		if (Account.isAnyDemo(accountId)) {
			Toast.makeText(
				this,
				getString(R.string.ticket_demo_mode_send),
				Toast.LENGTH_LONG
			).show()
		} else {
			createTicket(ticketBody!!, db)
		}
	}


	/**
	 * Shows progress and disables the send button so the ticket cannot be sent twice while the
	 * request runs. An exception while building the service or sending the request restores both
	 * controls and returns without any message to the user. A reply that arrives, successful or
	 * not, is handled on the main thread because the handler touches views.
	 */
	private fun createTicket(
		ticketBody: TicketBody,
		db: DBOperations
	) {

		binding.progressBar.visibility =
			View.VISIBLE
		binding.sendButton.isEnabled = false

		CoroutineScope(Dispatchers.IO).launch {
			val request = try {
				val apiService =
					ApiFactory.ticketsApi(
						applicationContext
					)
				apiService.createTicket(ticketBody)
			} catch (ex: Exception) {
				ex.printStackTrace()
				withContext(Dispatchers.Main) {
					binding.progressBar.visibility = View.GONE
					binding.sendButton.isEnabled = true
				}
				return@launch
			}
			withContext(Dispatchers.Main) {
				ticketResponseHandler(this@TicketActivity, request, db)
			}
		}
	}

	/**
	 * Clears the draft in every case. With an empty cart the screen just finishes. Otherwise the
	 * cart is emptied and MainActivity is started on the tickets section with the task cleared, so
	 * the paid-services screens do not stay on the back stack.
	 */
	fun goBackToTickets() {
		TicketInfo.clearTicketInfo()
		if (Cart.isEmpty()) {
			finish()
		} else {
			Cart.clearCart()

			val intent = Intent(this, MainActivity::class.java).apply {
				putExtra("changeFragmentId", R.id.section_tickets)
				flags =
					Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
			}
			MainActivity().setIsFromTicketActivity()
			startActivity(intent)
		}
	}

	/**
	 * Only non-empty draft values replace what is in the fields, and the checkbox can only be
	 * switched on here. Switching it on fires setCheckboxListener, which enables the send button.
	 */
	private fun initTicketFields() {
		if (TicketInfo.fullName != "") {
			binding.ticketFullName.setText(TicketInfo.fullName)
		}
		if (TicketInfo.text != "") {
			binding.ticketText.setText(TicketInfo.text)
		}
		if (TicketInfo.date != "") {
			binding.ticketDate.setText(TicketInfo.date)
		}
		if (TicketInfo.email != "") {
			binding.ticketEmail.setText(TicketInfo.email)
		}
		if (TicketInfo.phone != "") {
			binding.editPhone.setText(TicketInfo.phone)
		}
		if (TicketInfo.startTime != "") {
			binding.ticketStartTime.setText(TicketInfo.startTime)
		}
		if (TicketInfo.endTime != "") {
			binding.ticketEndTime.setText(TicketInfo.endTime)
		}
		if (TicketInfo.checkBox) {
			binding.mConsentCheckBox.isChecked = true
		}
	}

	/**
	 * Restores the draft when the user returns from another activity, such as the cart screen.
	 */
	override fun onRestart() {
		initTicketFields()
		super.onRestart()
	}

	/**
	 * The number is the participant followed by 5 random characters. For participant "P1" it looks
	 * like "P1aZ09k".
	 */
	private fun getInnerRandomTicketNumber(): String {
		return participant.plus(getRandomString(5))
	}

	/**
	 * Each position is drawn on its own from a pool of 62 letters and digits. A length of zero
	 * gives an empty string.
	 */
	private fun getRandomString(length: Int): String {
		val charPool: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
		return (1..length)
			.map { kotlin.random.Random.nextInt(0, charPool.size) }
			.map(charPool::get)
			.joinToString("")
	}

	//обработка нажатия на кнопку отмены
	private fun handleCancelButton() {
		val builder = AlertDialog.Builder(this)
		builder.setMessage("Все не сохранённые данные будут потеряны.\n\nОтменить?")
			.setPositiveButton("Да") { _, _ -> goBackToTickets() }
			.setNegativeButton("Нет") { dialog: DialogInterface, _: Int ->
				dialog.dismiss()
			}
		builder.create().show()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return if (item.itemId == android.R.id.home) {
			handleCancelButton()
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}

	/**
	 * Fills contact fields from stored personal information only where no draft value exists. The
	 * phone is shown without its country code because the spinner shows the code.
	 */
	private fun fillPersonalInfo() {
		if (TicketInfo.fullName == "") {
			binding.fullNameField.editText?.setText(mPersonalInformation.name)
		}
		if (TicketInfo.email == "") {
			binding.emailLayout.editText?.setText(mPersonalInformation.email)
		}
		if (TicketInfo.phone == "") {
			binding.phoneLayout.editText?.setText(
				PhoneNumberUtils.getPhoneNumberWithoutCountryCode(
					mPersonalInformation.phone
				)
			)
		}
	}

	/**
	 * Установка слушателей на поля ввода даты и времени
	 */
	private fun setDateTimeListeners() {
		binding.dateLayout.setEndIconOnClickListener {
			showDatePickerDialog()
		}
		binding.dateLayout.editText?.setOnClickListener {
			showDatePickerDialog()
		}
		binding.timeStartLayout.setEndIconOnClickListener {
			showTimePickerDialog(binding.timeStartLayout.editText)
		}
		binding.timeStartLayout.editText?.setOnClickListener {
			showTimePickerDialog(binding.timeStartLayout.editText)
		}
		binding.timeEndLayout.setEndIconOnClickListener {
			showTimePickerDialog(binding.timeEndLayout.editText)
		}
		binding.timeEndLayout.editText?.setOnClickListener {
			showTimePickerDialog(binding.timeEndLayout.editText)
		}
	}

	// Создание и настройка DatePickerDialog
	private fun showDatePickerDialog() {
		val dialog
				= DatePickerDialog(
			this, dateSetListener, mCalendar.get(Calendar.YEAR),
			mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)
		)
		// Past days cannot be picked. The bound is set 10 seconds before now so that today stays
		// selectable.
		dialog.datePicker.minDate = Date().time - 10000
		dialog.show()
	}

	// Создание и настройка TimePickerDialog
	private fun showTimePickerDialog(timeEditText: EditText?) {
		// The last argument asks for a 24-hour picker, which matches the HH:mm format the listener
		// writes.
		TimePickerDialog(
			this, getTimeSetListener(timeEditText), mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(
				Calendar.MINUTE
			), true
		).show()
	}

	// Слушатель для DatePickerDialog
	private val dateSetListener = OnDateSetListener { _: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int ->
		mCalendar[Calendar.YEAR] = year
		// The picker's month is zero-based, like Calendar's, so it is stored unchanged.
		mCalendar[Calendar.MONTH] = monthOfYear
		mCalendar[Calendar.DAY_OF_MONTH] = dayOfMonth
		// Writes the dd.MM.yyyy form that handleSendButton later parses together with the time.
		val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale("ru"))
		binding.dateLayout.editText?.setText(simpleDateFormat.format(mCalendar.time) as CharSequence?)
	}

	// Слушатель для TimePickerDialog
	private fun getTimeSetListener(timeEditText: EditText?): OnTimeSetListener {
		return OnTimeSetListener { _: TimePicker?, hourOfDay: Int, minute: Int ->
			mCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
			mCalendar[Calendar.MINUTE] = minute
			val simpleTimeFormat = SimpleDateFormat("HH:mm", Locale("ru"))
			timeEditText?.setText(simpleTimeFormat.format(mCalendar.time) as CharSequence?)
		}
	}

	/**
	 * The phone field gets two watchers. One clears the layout error like the other fields, and
	 * the other resets the phone's own border and error text.
	 */
	private fun setEditTextListeners() {
		addTextChangedListener(binding.textLayout)
		addTextChangedListener(binding.fullNameField)
		addTextChangedListener(binding.phoneLayout)
		addPhoneChangedListener(binding.phoneLayout)
		addTextChangedListener(binding.emailLayout)
	}

	private fun addPhoneChangedListener(textLayout: TextInputLayout) {

		textLayout.editText?.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

			// Any edit, including setText from draft restore, resets the red border to gray and
			// hides the phone error text.
			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
				val gd: GradientDrawable = binding.phone.background as GradientDrawable
				gd.setStroke(3, ContextCompat.getColor(this@TicketActivity, R.color.dark_gray))
				binding.phoneErrorText.visibility = View.GONE
			}

			override fun afterTextChanged(s: Editable) {}
		})
	}

	private fun addTextChangedListener(textLayout: TextInputLayout) {
		textLayout.editText?.addTextChangedListener(textChangedWatcher(textLayout))
	}

	private fun isValidEmail(email: String): Boolean {
		// Empty input is invalid. Otherwise the whole string must match Android's EMAIL_ADDRESS
		// pattern.
		return email.isNotEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()
	}

	override fun getScreenName(): String {
		return "Создание заявки АДС"
	}

	private fun setupActivityLauncher() {
		// If any requested permission is granted, the camera path starts again. onCameraClick
		// checks write permission once more and asks again if it is still missing.
		actionRequestStoragePermission = registerForActivityResult(
			ActivityResultContracts.RequestMultiplePermissions()
		) { it ->
			if (it.containsValue(true)) onCameraClick()
		}

		actionTakePicture = registerForActivityResult(
			ActivityResultContracts.TakePicture()
		) {
			if (it) {
				temporaryPhotoUri?.let(this::attachFile)
				temporaryPhotoUri = null
			}
		}

		actionOpenDocument = registerForActivityResult(
			ActivityResultContracts.OpenDocument()
		) {
			if (it != null) {
				// Keeps read access to the chosen document after this activity is gone, because
				// the upload worker reads the file URIs later.
				contentResolver.takePersistableUriPermission(it, FLAG_GRANT_READ_URI_PERMISSION)
				attachFile(it)
			}
		}
	}

	/**
	 * From Android 10 on, an app can add its own images to MediaStore without a permission.
	 * Earlier versions need WRITE_EXTERNAL_STORAGE.
	 */
	private fun canWriteInMediaStore(context: Context): Boolean {
		return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			true
		} else {
			ContextCompat
				.checkSelfPermission(
					context,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
				) == PackageManager.PERMISSION_GRANTED
		}
	}

	/**
	 * Only files that pass checkFile are shown. The name comes from the provider's DISPLAY_NAME
	 * column; if it cannot be read, the row is still added but no name is recorded. The remove
	 * button's tag holds the URI, and removal finds the row by comparing tags, then subtracts that
	 * file's size and drops it from both collections.
	 */
	private fun attachFile(fileUri: Uri) {
		val uri = checkFile(fileUri) ?: return
		val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
		val index = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
		cursor?.moveToFirst()
		val filename = index?.let { cursor!!.getString(it) }
		cursor?.close()
		if (filename != null) {
			mFileNames.add(filename)
		}

		val itemBinding = FragmentAttachedFileItemBinding.inflate(layoutInflater)
		itemBinding.fileName.text = filename
		itemBinding.remove.tag = uri

		// если в теге не Uri, ничего не удаляем
		itemBinding.remove.setOnClickListener {
			val u = (it.tag as? Uri) ?: return@setOnClickListener
			mFileUriSet.remove(u)
			filename?.let { n -> mFileNames.remove(n) }
			val count = binding.attachmentLayout.childCount
			for (i in 0 until count) {
				val c = binding.attachmentLayout.getChildAt(i)
				val ib = c.findViewById<ImageView>(R.id.remove)
				if (u == ib.tag) {
					mTotalFileSize -= getFileSize(u)
					binding.attachmentLayout.removeViewAt(i)
					break
				}
			}
		}
		binding.attachmentLayout.addView(itemBinding.root)
	}

	/**
	 * Rejects a URI with an empty path, a duplicate (with a toast) and a file that would push the
	 * total over 25 MB (with a dialog). Rejected files change nothing. For example, 20 MB attached
	 * plus a 6 MB file gives 26 > 25, so the file is refused. On success this method already
	 * records the size and the URI, so callers must not add them again.
	 */
	private fun checkFile(fileUri: Uri): Uri? {
		if (StringExts.isNullOrEmpty(fileUri.path)) {
			return null
		}

		if (mFileUriSet.contains(fileUri)) {
			Toast.makeText(this, R.string.label_leave_claim_file_attach_duplicate, Toast.LENGTH_LONG).show()
			return null
		}

		val size =
			mTotalFileSize + getFileSize(fileUri)
		if (DoubleExts.isMore(size / (1024.0 * 1024), 25.0)) {
			SimpleDialogX.showDialog(
				this,
				getString(R.string.label_leave_claim_error_send_mail_many_file , 25.0)
			)
			return null
		}

		mTotalFileSize = size

		mFileUriSet.add(fileUri)
		return fileUri
	}

	@Suppress("DEPRECATION")
	private fun createPhotoUri(): Uri? {
		// Android 10 and later address the primary external volume by name. Older versions use the
		// deprecated fixed content URI.
		val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
		} else {
			MediaStore.Images.Media.EXTERNAL_CONTENT_URI
		}

		val values = ContentValues().apply {
			put(MediaStore.Images.Media.DISPLAY_NAME, generateFilename())
		}
		// Returns null when the insert fails, and onCameraClick then does not open the camera.
		return contentResolver.insert(collection, values)
	}

	private fun generateFilename(): String {
		val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
		val time = simpleDateFormat.format(Date())
		// Gives names such as IMG_ followed by the timestamp and .jpg, using the pattern above.
		return String.format("%s_%s.%s", "IMG", time, "jpg")
	}

	private fun getFileSize(uri: Uri): Long {
		// Reads the provider's SIZE column. A null cursor counts as zero bytes.
		val cursor: Cursor? = contentResolver.query(uri, null, null, null, null)
		if (cursor != null) {
			val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
			cursor.moveToFirst()
			val size = cursor.getLong(sizeIndex)
			cursor.close()
			return size
		}
		return 0
	}

	/**
	 * flags and countryCodes are parallel arrays matched by position, so the spinner row and the
	 * displayed code must stay in the same order. The starting row is chosen from the stored
	 * phone.
	 */
	private fun countriesSpinnerInit() {
		val flags = intArrayOf(
			R.mipmap.flag_russia,
			R.mipmap.flag_armenia,
			R.mipmap.flag_azerbaijan,
			R.mipmap.flag_belarus,
			R.mipmap.flag_kazakhstan,
			R.mipmap.flag_kyrgyzstan,
			R.mipmap.flag_moldova,
			R.mipmap.flag_tajikistan,
			R.drawable.flag_uzbekistan
		)

		val countryCodes = arrayOf(
			"+ 7",
			"+ 374",
			"+ 994",
			"+ 375",
			"+ 7",
			"+ 996",
			"+ 373",
			"+ 992",
			"+ 998"
		)

		val phoneCountryCodeIndex = PhoneNumberUtils.getCountryCodeIndex(
			mPersonalInformation.phone,
			countryCodes
		)

		// Gives the lateinit field a value before the spinner's first selection callback arrives.
		countryCode = "7"

		countriesCodeSelector = binding.countriesSpinner
		spinnerAdapter =
			CountriesSpinnerAdapter(this, flags)
		countriesCodeSelector.adapter = spinnerAdapter

		countriesCodeSelector.onItemSelectedListener =
			object : AdapterView.OnItemSelectedListener {

				override fun onItemSelected(
					parent: AdapterView<*>?,
					view: View?,
					position: Int,
					id: Long,
				) {
					// Shows the code with its plus and stores it without the plus as
					// PhoneNumberUtils.replacePlus returns it. The phone field's length limit is
					// then set to what that country requires.
					binding.countryCodeText.text = countryCodes[position]

					countryCode = PhoneNumberUtils.replacePlus(countryCodes[position])

					binding.phoneErrorText.visibility = View.GONE

					val gd: GradientDrawable = binding.phone.background as GradientDrawable
					gd.setStroke(3, ContextCompat.getColor(this@TicketActivity, R.color.dark_gray))

					binding.editPhone.filters =
						arrayOf(
							InputFilter.LengthFilter(
								PhoneNumberUtils.getRequiredPhoneLength(countryCode)
							)
						)
				}

				override fun onNothingSelected(parent: AdapterView<*>?) {

				}
			}
		countriesCodeSelector.setSelection(phoneCountryCodeIndex)
	}

	override fun onCameraClick() {
		if (canWriteInMediaStore(this)) {
			temporaryPhotoUri = createPhotoUri()
			// actionTakePicture writes into the MediaStore entry and reports success to the
			// launcher callback.
			temporaryPhotoUri?.let { actionTakePicture!!.launch(it) }
		} else {
			actionRequestStoragePermission!!.launch(
				arrayOf(
					READ_EXTERNAL_STORAGE,
					WRITE_EXTERNAL_STORAGE
				)
			)
		}
	}

	override fun onFileClick() {
		// Lets the picker offer images, application files, video and text.
		actionOpenDocument!!.launch(arrayOf("image/*", "application/*", "video/*", "text/*"))
	}

	private fun setCheckboxListener() {
		// Ties the send button to the box: enabled and orange while checked, disabled and gray
		// otherwise.
		binding.mConsentCheckBox.setOnCheckedChangeListener { _, _ ->
			binding.sendButton.isEnabled = binding.mConsentCheckBox.isChecked
			if (binding.sendButton.isEnabled) {     //меняем цвет кнопки "отправить"
				binding.sendButton.backgroundTintList = AppCompatResources.getColorStateList(
					applicationContext,
					R.color.light_orange
				)
			} else {
				binding.sendButton.backgroundTintList = AppCompatResources.getColorStateList(
					applicationContext,
					R.color.carpass_color_gray
				)
			}
		}
	}

	/**
	 * Fills the contact fields from stored data. fillPersonalInfo and initTicketFields run later
	 * in onCreate and may replace these values.
	 */
	private fun setPersonalInformationFields() {
		binding.fullNameField.editText?.setText(mPersonalInformation.name)
		binding.phoneLayout.editText?.setText(PhoneNumberUtils.getPhoneNumber(mPersonalInformation.phone))
		binding.emailLayout.editText?.setText(mPersonalInformation.email)
	}

	/**
	 * Picks the Russian plural from the last one or two digits. For example 1, 21 → "услуга"; 11 →
	 * "услуг"; 3, 24 → "услуги"; 13 → "услуг"; 0, 5, 100 → the else form.
	 */
	fun smartEndingWordService(amount: Int): String {
		var ending: String
		when (amount % 10) {
			1 -> {
				ending = "услуга"
				if (amount % 100 == 11) ending = "услуг"
			}
			2, 3, 4 -> {
				ending = "услуги"
				val tail = amount % 100
				if (tail == 12 || tail == 13 || tail == 14) ending = "услуг"
			}
			else -> ending = "уcлуг"
		}
		return ending
	}
}

/**
 * Clears the error shown under a field as soon as its text changes.
 */
fun textChangedWatcher(textLayout: TextInputLayout): TextWatcher = object : TextWatcher {
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		// Fires on every change, including text set in code, so restoring a draft also clears an
		// earlier error.
		textLayout.error = null
	}

	override fun afterTextChanged(s: Editable?) {}
}

/**
 * Handles the reply to a created ticket. On success the ticket is kept locally with the files
 * attached to it, the files go to the upload chain (archive, tickets/upload, clean-up) and the form
 * closes with RESULT_OK; otherwise the reply's error is shown and sending is allowed again.
 */
fun ticketResponseHandler(activity: TicketActivity, response: Response<TicketResponse>, db: DBOperations) {
	activity.binding.progressBar.visibility = View.GONE
	val body = response.body()
	// Retrofit gives no body for a non-2xx reply, so the message falls back to the HTTP status
	// text. A 2xx reply whose success flag is not true shows the body's error message instead.
	if (!response.isSuccessful || body?.success != true) {
		activity.binding.sendButton.isEnabled = true
		Toast.makeText(activity, body?.error?.message ?: response.message(), Toast.LENGTH_LONG).show()
		return
	}

	// Set by handleSendButton before the request, so it is present whenever a reply arrives.
	val ticket = activity.mTicket!!
	// The sent ticket keeps its local file URIs; the server's copy brings its own status, and a
	// ticket saved without files keeps the stored ones.
	db.saveTicket(activity.accountId, ticket)
	body.data?.tickets?.let { db.saveTickets(activity.accountId, it) }

	// Upload work is queued only when files are attached. Without files the ticket is only stored
	// and the form closes.
	if (activity.mFileUriSet.isNotEmpty()) {
		val archiving = OneTimeWorkRequestBuilder<TicketsArchivingWorker>()
			.setInputData(workDataOf(
				KEY_TICKET_URIS to ticket.files,
				KEY_TICKET_NUMBER to ticket.number))
			.build()
		// The archive's URI comes from the archiving worker's output, merged with this input.
		val upload = OneTimeWorkRequestBuilder<TicketUploadWorker>()
			.setInputData(workDataOf(
				KEY_TOKEN to ServerOperations.getInstance(activity).accessKey,
				KEY_TICKET_NUMBER to ticket.number,
				KEY_PARTICIPANT to activity.participant))
			.build()
		// Takes no input of its own; under WorkManager's default merging it receives the upload
		// worker's output.
		val cleanup = OneTimeWorkRequestBuilder<TicketCleanupWorker>().build()
		// Files of a later ticket wait behind those still being sent.
		activity.workManager
			.beginUniqueWork(TICKET_UPLOAD_WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, archiving)
			.then(upload)
			.then(cleanup)
			.enqueue()
	}

	body.data?.message?.takeIf { it.isNotEmpty() }?.let {
		Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
	}
	// The result is set before goBackToTickets, so a caller that started this screen for a result
	// sees RESULT_OK when it simply finishes.
	activity.setResult(Activity.RESULT_OK)
	activity.goBackToTickets()
}
