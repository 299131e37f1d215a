/*
 * Collects a pass request for an account, either a new one or an edit of the pass passed in
 * through the intent, and sends it to the site. The selected tab sets visitorType and decides
 * which fields are shown. On save, handleSendButton checks the fields for that type and builds
 * mCarpassData. savePersonalInform then runs optional phone and name dialogs that can update the
 * stored personal information, and every dialog button leads on to sendCarpass. sendCarpass posts
 * the pass on an IO coroutine and hands the reply to sendCarpassResult on the main thread.
 * mCalendar is shared by both pickers, and countryCode, kept in step with the country spinner, is
 * put before the phone digits wherever a full number is needed.
 */
package ru.tordarix.zhkh.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout

import java.io.EOFException
import java.net.ConnectException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.HttpException
import retrofit2.Response

import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.StringExts
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.CountriesSpinnerAdapter
import ru.tordarix.zhkh.data.CarpassBody
import ru.tordarix.zhkh.data.CarpassData
import ru.tordarix.zhkh.data.CarpassResponse
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.data.ServiceCar
import ru.tordarix.zhkh.data.VisitorType
import ru.tordarix.zhkh.databinding.ActivityCarpassBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PersonalInformUtils
import ru.tordarix.zhkh.logic.PhoneNumberUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.service.ApiFactory
import ru.tordarix.zhkh.views.ZhkhDialog

class CarpassActivity : AuxiliaryBaseActivity() {
    /**
     * Public because sendCarpassResult, outside the class, re-enables the save button through it.
     */
    lateinit var binding: ActivityCarpassBinding

    /**
     * Read from the "account_id" extra. It is dereferenced with !! when the personal information
     * is loaded, so the activity needs this extra.
     */
    var accountId: String? = null

    /**
     * Chooses the request kind in sendCarpass and the prefill in onCreate, fillCarpassData and
     * countryCodeSelectionInit. It falls back to create when the extra is absent.
     */
    private lateinit var carpassAction: CarpassAction
    /**
     * Base address handed to ApiFactory. When it is null, handleSendButton returns after
     * validation and nothing is sent.
     */
    private var carpassUrl: String? = null

    /**
     * Holds the intent's pass while the form is prefilled. handleSendButton then replaces it with
     * the pass built from the form. It is public so sendCarpassResult can store it when the reply
     * carries no pass.
     */
    var mCarpassData: CarpassData? = null

    /**
     * Tracks the selected tab. Tab positions are used directly as indexes into
     * VisitorType.values(), so the tabs must follow the enum order.
     */
    private var visitorType: VisitorType = VisitorType.values()[0]
    /**
     * Number of the pass being edited, empty for a new one. It is copied into the sent CarpassData
     * and, for edits, into the request body.
     */
    private var numberPass: String = ""

    /**
     * Shared by the date and time pickers. Each picker opens at its current value, and each
     * listener writes the chosen part back into it.
     */
    private lateinit var mCalendar: Calendar

    /**
     * Service car types for the account, loaded once from the local database. They fill the
     * spinner, and a spinner name is mapped back to its id on save.
     */
    private lateinit var mServiceCar: List<ServiceCar>

    private val personalInformUtils = PersonalInformUtils()
    private var mPersonalInformation: PersonalInformationData? = null

    private lateinit var countriesCodeSpinner: Spinner
    private lateinit var countriesSpinnerAdapter: CountriesSpinnerAdapter
    private lateinit var countryCode: String
    /**
     * Spinner positions index this array directly, so its order and length must follow the flag
     * list built in countriesSpinnerInit.
     */
    val countryCodes = arrayOf("+ 7", "+ 374", "+ 994", "+ 375", "+ 7", "+ 996", "+ 373", "+ 992", "+ 998")

    override fun getScreenName() = "Создание/редактирование пропуска"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCarpassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        accountId = intent.getStringExtra("account_id")
        carpassUrl = intent.getStringExtra("carpass_url")
        mCarpassData = intent.getParcelableExtra("carpass_data")
        // Applies the auto/taxi layout first, which is the layout used for every visitor type
        // other than Guest and ServiceCar.
        carpassAction = intent.getParcelableExtra("carpass_action") ?: CarpassAction.create

        makeAutoOrTaxiVisitorVisible()

        title = if (this.carpassAction == CarpassAction.edit)
            "Редактирование заявки" else "Новая заявка"

        mCalendar = Calendar.getInstance()

        // The TabLayout's first child is taken as the strip that holds the tabs. A 3-pixel-wide
        // dark gray drawable is set as its divider between tabs.
        val tabStrip = binding.tabLayout.getChildAt(0)
        if (tabStrip is LinearLayout) {
            tabStrip.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val bgDrawable = GradientDrawable()
            bgDrawable.setColor(ContextCompat.getColor(this, R.color.dark_gray))
            bgDrawable.setSize(3, 1)
            tabStrip.dividerDrawable = bgDrawable
        }

        // Each tab selection sets visitorType and swaps the visible field groups. handleSendButton
        // later reads visitorType to decide which fields to check and which to blank.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                visitorType = VisitorType.values()[tab.position]
                when (visitorType) {
                    VisitorType.Guest -> makeGuestVisitorVisible()
                    VisitorType.ServiceCar -> makeServiceCarVisitorVisible()
                    else -> makeAutoOrTaxiVisitorVisible()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) { }
            override fun onTabReselected(tab: TabLayout.Tab) { }
        })

        mServiceCar = DBOperations(this).getCarpassServiceCars(accountId)

        // Loads the personal record for the current account. Its consent flag is read with !!, so
        // a record must exist.
        val currentPersonalInfoId = personalInformUtils.getCurrentPersonalInformId(accountId!!, applicationContext)
        mPersonalInformation = personalInformUtils.getPersonalInformData(currentPersonalInfoId, applicationContext)

        //скрываем чекбокс о согласии передачи данных если уже ранее давали согласие
        binding.mConsentCheckBox.isChecked = mPersonalInformation!!.consent
        if (binding.mConsentCheckBox.isChecked) {
            binding.mConsentCheckBox.visibility = View.GONE
        } else {
            // Without earlier consent, the save button starts disabled and gray until the checkbox
            // is ticked (see setCheckboxListener).
            binding.saveButton.isEnabled = false
            binding.saveButton.backgroundTintList = AppCompatResources.getColorStateList(applicationContext, R.color.carpass_color_gray)

            setCheckboxListener()
        }

        val adapter = ArrayAdapter(this, R.layout.spinner, mServiceCar)
        binding.serviceCarSpinner.setAdapter(adapter)
        if (mServiceCar.isNotEmpty())
            binding.serviceCarSpinner.setText(mServiceCar[0].name, false)

        countriesSpinnerInit()

        setDateTimeListeners()
        setEditTextListeners()

        // Ticking the foreign-number box hides the region field and its divider and clears the
        // region text. It also removes the hint and any red error outline. Unticking restores the
        // divider, the region field and the hint.
        binding.foreignNumber.setOnClickListener {
            if (binding.foreignNumber.isChecked) {
                binding.numberDivider.visibility = View.GONE
                binding.regionLayout.visibility = View.GONE
                binding.carNumber.hint = ""
                setDefaultColorForCarNumber()
                binding.carNumberRegion.setText("")
            } else {
                binding.numberDivider.visibility = View.VISIBLE
                binding.regionLayout.visibility = View.VISIBLE
                binding.carNumber.hint = "\u0410000\u0410\u0410"
            }
        }

        binding.saveButton.setOnClickListener { handleSendButton() }
        // Cancel goes straight to the base back handling, so no dialog or save runs.
        binding.mCancelButton.setOnClickListener { super.onBackPressed() }

        // In create mode the phone (without its country code) and the name come from the personal
        // record. A pass passed in below overwrites these fields.
        if (carpassAction == CarpassAction.create) {
            binding.phoneLayout.editText?.setText(
                mPersonalInformation?.phone?.let {
                    PhoneNumberUtils.getPhoneNumberWithoutCountryCode(it)
                }
            )
            binding.applicantName.editText?.setText(mPersonalInformation!!.name)
        }

        // Runs last so the passed pass overrides the defaults above. Its tab selection also
        // switches the visible fields.
        mCarpassData?.let { fillCarpassData(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the car number outline and divider to dark gray and hides the car-number error.
        setDefaultColorForCarNumber()
    }

    /**
     * Guest layout: the visitor name and info fields are shown, and the car number group and
     * service car type are hidden. The date, time and info hints are set for a guest.
     */
    private fun makeGuestVisitorVisible() {
        binding.dateLayout.hint = getString(R.string.date_in_label)
        binding.timeLayout.hint = getString(R.string.time_in_label)
        binding.infoLayout.hint = getString(R.string.info_label)

        binding.visitorName.visibility = View.VISIBLE
        binding.carNumberErrorView.visibility = View.GONE
        binding.applicantName.visibility = View.VISIBLE
        binding.infoLayout.visibility = View.VISIBLE
        binding.carNumberGroup.visibility = View.GONE
        binding.serviceCarTypeLayout.visibility = View.GONE
    }

    /**
     * Service car layout: the car number group, visitor name and info are hidden, and the service
     * car type picker is shown. The car number outline is reset so no red error stays.
     */
    private fun makeServiceCarVisitorVisible() {
        binding.visitorName.visibility = View.GONE
        binding.carNumberGroup.visibility = View.GONE
        binding.infoLayout.visibility = View.GONE
        binding.applicantName.visibility = View.VISIBLE
        binding.serviceCarTypeLayout.visibility = View.VISIBLE

        (binding.carNumberLayout.background as GradientDrawable)
            .setStroke(3, ContextCompat.getColor(this, R.color.dark_gray))
        (binding.numberDivider.background as ColorDrawable)
            .setColor(ContextCompat.getColor(this, R.color.dark_gray))
        setDefaultColorForCarNumber()

        binding.dateLayout.hint = getString(R.string.date_in_label_auto)
        binding.timeLayout.hint = getString(R.string.time_in_label_auto)
    }

    /**
     * Layout for every type other than Guest and ServiceCar: the car number group and info field
     * are shown with car hints, and the visitor name and service car type are hidden.
     */
    private fun makeAutoOrTaxiVisitorVisible() {
        binding.dateLayout.hint = getString(R.string.date_in_label_auto)
        binding.timeLayout.hint = getString(R.string.time_in_label_auto)
        binding.infoLayout.hint = getString(R.string.car_info_label)

        binding.visitorName.visibility = View.GONE
        binding.applicantName.visibility = View.VISIBLE
        binding.carNumberGroup.visibility = View.VISIBLE
        binding.serviceCarTypeLayout.visibility = View.GONE
        binding.infoLayout.visibility = View.VISIBLE
    }

    private fun fillCarpassData(data: CarpassData) {
        val phone = data.phone?.let { PhoneNumberUtils.getPhoneNumberWithoutCountryCode(it) }
        this.numberPass = data.numberPass ?: ""

        // Selecting the tab by the enum ordinal triggers the tab listener and its layout switch. A
        // null type selects the first tab.
        binding.tabLayout.getTabAt(data.visitorType?.ordinal ?: 0)?.select()

        // Edits show the pass's expected date and time. Any other prefill uses mCalendar's current
        // time, in the same patterns that getDateFormat parses.
        if (carpassAction == CarpassAction.edit) {
            binding.dateLayout.editText?.setText(data.dateExpected?.getFullDate(true, "."))
            binding.timeLayout.editText?.setText(data.dateExpected?.getTime(false))
        } else {
            binding.dateLayout.editText?.setText(SimpleDateFormat("dd.MM.yyyy", Locale("ru")).format(mCalendar.time))
            binding.timeLayout.editText?.setText(SimpleDateFormat("HH:mm", Locale("ru")).format(mCalendar.time))
        }

        // Finds the service car by id. When none matches, the spinner keeps its first entry.
        val termoFactory =  mServiceCar.firstOrNull{ it.id == data.serviceCar }
        if (termoFactory != null) binding.serviceCarSpinner.setText(termoFactory.name, false)

        binding.carNumber.setText(data.carNumber)
        // An empty region marks a foreign number: the box is ticked and the region field and
        // divider are hidden, as the foreign-number click handler does.
        if (data.carRegion == "") {
            binding.foreignNumber.isChecked = true
            binding.numberDivider.visibility = View.GONE
            binding.regionLayout.visibility = View.GONE
        } else {
            binding.carNumberRegion.setText(data.carRegion)
        }

        binding.applicantName.editText?.setText(data.applicantName)
        binding.visitorName.editText?.setText(data.visitorName)
        binding.infoLayout.editText?.setText(data.info)
        binding.phoneLayout.editText?.setText(phone)
        binding.commentLayout.editText?.setText(data.comment)
    }

    /**
     * Checks the form for the current visitor type and marks each failing field. Only when all
     * checks pass does it parse the date, build mCarpassData and start savePersonalInform. All
     * checks run before returning, so every error is shown at once.
     */
    private fun handleSendButton() {
        var resultOk = true

        val dateExpected = binding.dateLayout.editText?.text.toString()
        val timeExpected = binding.timeLayout.editText?.text.toString()
        var visitorName = binding.visitorName.editText?.text.toString()
        val applicantName = binding.applicantName.editText?.text.toString()
        var carNumber = binding.carNumber.text.toString()
        var carRegion = binding.carNumberRegion.text.toString()
        val carInfo = binding.infoLayout.editText?.text.toString()
        val clearPhoneNumber = binding.phoneLayout.editText?.text.toString()
        val commentText = binding.commentLayout.editText?.text.toString()
        // Stays empty unless the ServiceCar branch below finds a matching name in the spinner.
        var serviceCarId = ""

        // If cleaning the typed text changes it, the text had characters the utility strips, and
        // the input is rejected. The digits must also pass the length or format check for the
        // chosen countryCode.
        val phone = PhoneNumberUtils.deleteNotNumericSymbols(clearPhoneNumber)
        if (clearPhoneNumber != phone ||
            !PhoneNumberUtils.checkPhoneNumberWithCountryCode(countryCode, phone)
        ) {
            resultOk = false

            binding.phoneErrorText.visibility = View.VISIBLE
            (binding.phone.background as GradientDrawable)
                .setStroke(3, ContextCompat.getColor(this, R.color.error_red_color))
        } else {
            binding.phoneErrorText.visibility = View.GONE
            (binding.phone.background as GradientDrawable)
                .setStroke(3, ContextCompat.getColor(this, R.color.dark_gray))
        }

        if (dateExpected == "") {
            resultOk = false
            binding.dateLayout.error = "Не заполнена дата"
        }
        if (applicantName == "") {
            resultOk = false
            binding.applicantName.error = "Не заполнено поле ФИО"
        }

        // Fields not used by the type are blanked before sending. Guest drops the car number and
        // region; ServiceCar and the car types drop the visitor name.
        when (visitorType) {
            VisitorType.Guest -> {
                if (visitorName == "") {
                    resultOk = false
                    binding.visitorName.error = "Не заполнено поле \"ФИО посетителя\""
                }

                carNumber = ""
                carRegion = ""
            }
            VisitorType.ServiceCar -> {
                // The spinner text is matched to a service car by name. With no match the id is
                // sent empty, and this does not fail validation.
                serviceCarId = mServiceCar.firstOrNull{
                    it.name == binding.serviceCarSpinner.text.toString() }?.id ?: ""

                visitorName = ""
            }
            else -> {
                // A car number is always required. The region is also required unless the
                // foreign-number box is ticked. Failure turns the plate outline and divider red
                // and shows the error view.
                if (carNumber == "" || (!binding.foreignNumber.isChecked && carRegion == "")) {
                    resultOk = false;
                    (binding.carNumberLayout.background as GradientDrawable)
                        .setStroke(3, ContextCompat.getColor(this, R.color.error_red_color))
                    (binding.numberDivider.background as ColorDrawable)
                        .setColor(ContextCompat.getColor(this, R.color.error_red_color))
                    binding.carNumberErrorView.visibility = View.VISIBLE
                }

                visitorName = ""
            }
        }

        if (resultOk)
        {
            // Without a URL, validation still marks the fields, but nothing is built or sent.
            if (carpassUrl == null) return

            // The format depends on whether a time was given. For example, a date with a time
            // "14:30" is parsed as the date text plus a space plus the time against the pattern
            // with HH:mm. With an empty time, only the date pattern is used.
            val timestamp: Long? = try {
                val simpleDateFormat = getDateFormat(timeExpected)
                when {
                    timeExpected.isEmpty() ->
                        simpleDateFormat.parse(dateExpected)?.time
                    else ->
                        simpleDateFormat.parse(dateExpected + " " + timeExpected)?.time
                }
            } catch (ex: ParseException) {
                Toast.makeText(this, "Ошибка преобразования даты", Toast.LENGTH_LONG).show()
                return@handleSendButton
            }

            // Positional arguments follow CarpassData's constructor. The current time is passed as
            // one Date, the parsed timestamp as another, and the phone as countryCode followed by
            // the digits.
            mCarpassData = CarpassData(
                numberPass,
                Date(System.currentTimeMillis()),
                visitorType,
                serviceCarId,
                visitorName,
                applicantName,
                carNumber,
                carRegion,
                "",
                countryCode + phone,
                commentText,
                carInfo,
                Date(timestamp!!),
                null,
                "",
                null,
                "")

            // Starts the chain of personal-information dialogs, and sending happens at its end
            // rather than here.
            savePersonalInform()
        }
    }

    /**
     * Returns a date-and-time or a date-only format in the Russian locale. Its patterns must match
     * the text written by the pickers and by fillCarpassData.
     */
    private fun getDateFormat(timeExpected: String): DateFormat {
        return if (timeExpected.isNotEmpty())
            SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("ru"))
        else SimpleDateFormat("dd.MM.yyyy", Locale("ru"))
    }

    /**
     * Three cases. If the typed name differs from a non-empty stored name, a dialog asks whether
     * to save it, and both buttons send. If the stored name is empty, the typed name is saved and
     * reported without asking, then sent. Otherwise the pass is just sent.
     */
    private fun personalNameDialogShow() {
        val applicantName = binding.applicantNameEditText.text.toString()
        if (applicantName != mPersonalInformation?.name && mPersonalInformation?.name!!.isNotEmpty()) {
            val personalNameDialogBuilder = ZhkhDialog.Builder(this@CarpassActivity)

            personalNameDialogBuilder.setMessage(
                Html.fromHtml(
                    "Сохранить \n" + applicantName + "\nкак основное имя?"
                )
            )
                .setPositiveButton(R.string.save_button_label) {
                    // Updates the in-memory record, then persists it and sends the change event
                    // before the request.
                    mPersonalInformation?.name = applicantName
                    personalInformUtils.updatePersonalInformation(
                        mPersonalInformation!!,
                        this@CarpassActivity,
                        accountId!!
                    )
                    personalInformUtils.sendChangePersonalInfoEvent(
                        mPersonalInformation!!,
                        "Раздел создания пропуска",
                        this@CarpassActivity
                    )

                    sendCarpass()
                }
                .setNegativeButton(R.string.personal_information_continue_without_saving) {
                    sendCarpass()
                }.show()
        } else if (mPersonalInformation?.name.isNullOrEmpty()) {
            mPersonalInformation?.name = applicantName
            personalInformUtils.updatePersonalInformation(mPersonalInformation!!, this, accountId!!)
            personalInformUtils.sendChangePersonalInfoEvent(
                mPersonalInformation!!,
                "Раздел создания пропуска",
                this
            )

            sendCarpass()
        } else {
            sendCarpass()
        }
    }

    /**
     * Asks whether to store the typed phone. The message depends on whether a phone is already
     * stored (save versus replace, both shown masked). Both buttons continue to
     * personalNameDialogShow, so the name check always follows.
     */
    private fun personalPhoneDialogShow() {
        val phoneNumber: String = binding.phoneLayout.editText?.text.toString()

        val personalPhoneDialogBuilder = ZhkhDialog.Builder(this@CarpassActivity)
        personalPhoneDialogBuilder
            .setMessage(
                if (StringExts.isNullOrEmpty(mPersonalInformation!!.phone)) Html.fromHtml(
                    getString(R.string.personal_information_save_number,
                        PhoneNumberUtils.getPhoneNumberWithMask(countryCode, phoneNumber)))
                else Html.fromHtml(
                    getString(R.string.personal_information_replace_number,
                        PhoneNumberUtils.getPhoneNumberWithMask(
                            PhoneNumberUtils.getCountryCode(mPersonalInformation!!.phone),
                            PhoneNumberUtils.getPhoneNumberWithoutCountryCode(mPersonalInformation!!.phone)
                        ),
                        PhoneNumberUtils.getPhoneNumberWithMask(countryCode, phoneNumber))
                )
            )
            .setPositiveButton(R.string.save_button_label) {
                // The stored phone is countryCode followed by the typed text, the same form that
                // savePersonalInform compares against.
                mPersonalInformation?.phone = countryCode + phoneNumber
                personalInformUtils.updatePersonalInformation(mPersonalInformation!!, this@CarpassActivity, accountId!!)
                personalInformUtils.sendChangePersonalInfoEvent(
                    mPersonalInformation!!,
                    "Раздел создания пропуска",
                    this@CarpassActivity
                )
                personalNameDialogShow()
            }
            .setNegativeButton(R.string.personal_information_continue_without_saving) {
                personalNameDialogShow()
            }
            .show()
    }

    private fun savePersonalInform() {
        // Consent is read before it is overwritten, so the branch below can tell whether it has
        // just been given.
        val oldConsent = mPersonalInformation?.consent!!
        // The new flag is written into the in-memory record. The phone path persists it only if
        // one of the later dialogs saves the record.
        mPersonalInformation?.consent = binding.mConsentCheckBox.isChecked

        val phoneNumber: String = countryCode + binding.phoneLayout.editText?.text.toString()
        // A full number that differs from the stored one opens the phone dialog first. Otherwise a
        // newly given consent is persisted right away, and then the name check runs.
        if (phoneNumber != mPersonalInformation?.phone) {
            personalPhoneDialogShow()
        } else {
            if (!oldConsent) {
                personalInformUtils.updatePersonalInformation(mPersonalInformation!!, this, accountId!!)
                personalInformUtils.sendChangePersonalInfoEvent(
                    mPersonalInformation!!,
                    "Раздел создания пропуска",
                    this
                )
                personalNameDialogShow()
            } else {
                personalNameDialogShow()
            }
        }
    }

    /**
     * Builds the request for the current action and runs it off the main thread. The reply is
     * handled by sendCarpassResult, and every thrown error by onSendCarpassFailed.
     */
    private fun sendCarpass() {
        // carpassUrl was checked for null in handleSendButton before this chain began.
        val r = ApiFactory.carpassApi(carpassUrl!!)

        // Disabled to block repeat sends. It is re-enabled on a thrown error or an unsuccessful
        // reply. On success the activity finishes instead.
        binding.saveButton.isEnabled = false

        CoroutineScope(Dispatchers.IO).launch {
            // Create sends action "add" with an empty number. Edit sends "edit" with numberPass so
            // the site knows which pass to change. Both wrap the single mCarpassData.
            val body = when (carpassAction) {
                CarpassAction.create -> CarpassBody(
                    ServerOperations.getInstance(this@CarpassActivity).accessKey,
                    "", "", "add",
                    arrayListOf(mCarpassData!!)
                )
                CarpassAction.edit -> CarpassBody(
                    ServerOperations.getInstance(this@CarpassActivity).accessKey,
                    "", numberPass, "edit",
                    arrayListOf(mCarpassData!!)
                )
            }
            // Each catch, including the final Throwable one, does the same thing: it re-enables
            // the button, shows a toast and ends the coroutine before any result handling.
            val response = try {
                    r.executeRequest(body)
                }
                catch (ex: EOFException) { onSendCarpassFailed(); return@launch }
                catch (ex: ConnectException) { onSendCarpassFailed(); return@launch }
                catch (ex: HttpException) { onSendCarpassFailed(); return@launch }
                catch (ex: Throwable) { onSendCarpassFailed(); return@launch }

            println(response)
            // UI work and finishing the activity must run on the main thread, so the result
            // handler is switched there.
            withContext(Dispatchers.Main) {
                sendCarpassResult(this@CarpassActivity, response)
            }
            // Logged after any reply that was not thrown, including unsuccessful ones, and also
            // for edits.
            AnalyticUtils.sendCarpassEvent("Отправка новой заявки на пропуск")
        }
    }

    /**
     * Switches to the main thread because it is called from the IO coroutine and touches views and
     * a toast.
     */
    private suspend fun onSendCarpassFailed() = withContext(Dispatchers.Main) {
        binding.saveButton.isEnabled = true
        Toast.makeText(this@CarpassActivity, "Не удалось отправить заявку", Toast.LENGTH_LONG).show()
    }

    /**
     * Both the end icon and a tap on the field open the same picker.
     */
    private fun setDateTimeListeners() {
        binding.dateLayout.setEndIconOnClickListener { showDatePickerDialog() }
        binding.dateLayout.editText?.setOnClickListener { showDatePickerDialog() }

        binding.timeLayout.setEndIconOnClickListener { showTimePickerDialog() }
        binding.timeLayout.editText?.setOnClickListener { showTimePickerDialog() }
    }

    private fun showDatePickerDialog() {
        val datePickerDialog = DatePickerDialog(
            this, dateSetListener,
            // open the picker at the currently selected date
            mCalendar.get(Calendar.YEAR),
            mCalendar.get(Calendar.MONTH),
            mCalendar.get(Calendar.DAY_OF_MONTH)
        )
        // The minimum is set just before the current time, so earlier days cannot be chosen.
        datePickerDialog.datePicker.minDate = System.currentTimeMillis() - 10000
        datePickerDialog.show()
    }

    private fun showTimePickerDialog() {
        val timePickerDialog = TimePickerDialog(
            this, timeSetListener,
            // open the picker at the currently selected time
            mCalendar.get(Calendar.HOUR_OF_DAY),
            mCalendar.get(Calendar.MINUTE),
            true
        )
        timePickerDialog.show()
    }

    /**
     * Writes the chosen day into mCalendar, keeping its hour and minute. It then shows the day in
     * the pattern that getDateFormat parses.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
        mCalendar.set(Calendar.YEAR, year)
        mCalendar.set(Calendar.MONTH, month)
        mCalendar.set(Calendar.DAY_OF_MONTH, day)

        val sdf = SimpleDateFormat("dd.MM.yyyy", Locale("ru"))
        binding.dateLayout.editText?.setText(sdf.format(mCalendar.time))
    }

    /**
     * Writes the chosen hour and minute into mCalendar, keeping its date. It then shows them in
     * 24-hour form.
     */
    private val timeSetListener = TimePickerDialog.OnTimeSetListener { _, hour, minute ->
        mCalendar.set(Calendar.HOUR_OF_DAY, hour)
        mCalendar.set(Calendar.MINUTE, minute)

        val sdf = SimpleDateFormat("HH:mm", Locale("ru"))
        binding.timeLayout.editText?.setText(sdf.format(mCalendar.time))
    }

    /**
     * Typing in the date, name and visitor fields clears their error text. Phone and car number
     * edits reset their custom outlines instead.
     */
    private fun setEditTextListeners() {
        addTextChangedListener(binding.dateLayout)
        addTextChangedListener(binding.applicantName)

        addPhoneChangedListener(binding.phoneLayout)
        addTextChangedListener(binding.visitorName)

        addCarNumberChangedListener(binding.carNumber)
        addCarNumberChangedListener(binding.carNumberRegion)
    }

    /**
     * Any change clears the layout's error message, so an error set by handleSendButton lasts only
     * until the user edits that field.
     */
    private fun addTextChangedListener(textLayout: TextInputLayout) {
        textLayout.editText?.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    textLayout.error = null
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )
    }

    /**
     * Editing the phone restores the gray outline and hides the phone error.
     */
    private fun addPhoneChangedListener(textLayout: TextInputLayout) {
        textLayout.editText?.addTextChangedListener(
            object  : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    (binding.phone.background as GradientDrawable)
                        .setStroke(3, ContextCompat.getColor(this@CarpassActivity, R.color.dark_gray))
                    binding.phoneErrorText.visibility = View.GONE
                }

                override fun afterTextChanged(s: Editable) {
                }
            }
        )
    }

    /**
     * Used for both the number and the region, so editing either one clears the red plate outline
     * and the error view.
     */
    private fun addCarNumberChangedListener(editText: EditText) {
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    setDefaultColorForCarNumber()
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )
    }

    /**
     * Puts the plate outline and divider back to dark gray and hides the car-number error. It is
     * called on type switches, foreign-number toggles, plate edits and onDestroy.
     */
    fun setDefaultColorForCarNumber() {
        (binding.carNumberLayout.background as GradientDrawable)
            .setStroke(3, ContextCompat.getColor(this, R.color.dark_gray))
        (binding.numberDivider.background as ColorDrawable).setColor(
            ContextCompat.getColor(
                this,
                R.color.dark_gray
            )
        )
        binding.carNumberErrorView.visibility = View.GONE
    }

    /**
     * Registered only when consent was not given before. Each change enables or disables the save
     * button to match the checkbox, with an orange or gray tint to match.
     */
    private fun setCheckboxListener() {
        binding.mConsentCheckBox.setOnCheckedChangeListener { _, _ ->
            binding.saveButton.isEnabled = binding.mConsentCheckBox.isChecked

            if (binding.saveButton.isEnabled)
                binding.saveButton.backgroundTintList = AppCompatResources.getColorStateList(
                    applicationContext,
                    R.color.light_orange
                )
            else
                binding.saveButton.backgroundTintList = AppCompatResources.getColorStateList(
                    applicationContext,
                    R.color.carpass_color_gray
                )
        }
    }

    /**
     * The adapter gets the flag list, and positions from the spinner index countryCodes. Both
     * arrays must therefore stay in the same order and length.
     */
    private fun countriesSpinnerInit() {
        val images = intArrayOf(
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

        // Default used until the spinner reports a selection.
        countryCode = "7"

        countriesCodeSpinner = binding.countriesSpinner
        countriesSpinnerAdapter = CountriesSpinnerAdapter(this, images)
        countriesCodeSpinner.adapter = countriesSpinnerAdapter

        countriesCodeSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            // Shows the selected code, stores the form from replacePlus in countryCode, clears any
            // phone error, and limits the phone field to the length the utility requires for that
            // code.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                binding.countryCodeText.setText(countryCodes[position])
                countryCode = PhoneNumberUtils.replacePlus(countryCodes[position])
                binding.phoneErrorText.visibility = View.GONE
                (binding.phone.background as GradientDrawable)
                    .setStroke(3, ContextCompat.getColor(this@CarpassActivity, R.color.dark_gray))

                binding.editPhone.filters = arrayOf(InputFilter.LengthFilter(PhoneNumberUtils.getRequiredPhoneLength(countryCode)))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) { }
        }

        countryCodeSelectionInit()
    }

    /**
     * In create mode the index comes from the stored personal phone. Otherwise it comes from the
     * passed pass's phone. A null index leaves the spinner at its default position.
     */
    private fun countryCodeSelectionInit() {
        val index =
            if (carpassAction == CarpassAction.create)
                mPersonalInformation?.let {
                    PhoneNumberUtils.getCountryCodeIndex(it.phone, countryCodes)
                }
            else
                mCarpassData?.phone?.let {
                    PhoneNumberUtils.getCountryCodeIndex(it, countryCodes)
                }

        index?.let {
            countriesCodeSpinner.setSelection(it)
        }
    }
}

/**
 * Handles the site's reply to an added or edited pass. On success the pass is stored under the
 * number the site gave it and the list that started the form is told to reload; otherwise the
 * site's message is shown and the save button is enabled again.
 */
fun sendCarpassResult(activity: CarpassActivity, response: Response<CarpassResponse>) {
    val body = response.body()
    // A failed HTTP status or an empty body counts as failure. The button is re-enabled and the
    // transport's status message is shown.
    if (!response.isSuccessful || body == null) {
        activity.binding.saveButton.isEnabled = true
        Toast.makeText(activity, response.message(), Toast.LENGTH_LONG).show()
        return
    }
    // Only an explicit true counts as success, so a null flag takes the error path. The site's own
    // message is shown in that case.
    if (body.success != true) {
        activity.binding.saveButton.isEnabled = true
        Toast.makeText(activity, body.data?.message, Toast.LENGTH_LONG).show()
        return
    }
    // The site answers with the stored pass; without it the sent data keeps the number it was given.
    val saved = body.data?.carpasses?.firstOrNull() ?: activity.mCarpassData?.apply {
        body.data?.numberPass?.let { numberPass = it }
    }
    // The pass is stored locally under the activity's account id. RESULT_OK is then set before
    // finishing.
    saved?.let { DBOperations(activity).saveCarpass(activity.accountId, it) }
    activity.setResult(Activity.RESULT_OK)
    activity.finish()
}
