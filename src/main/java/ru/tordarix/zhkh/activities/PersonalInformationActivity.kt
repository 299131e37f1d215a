/*
 * Shows and edits the user's stored contact data (name, phone with a country code, email and a
 * consent flag), then saves it locally and, when consent is given, to the server. onCreate builds
 * the country spinner first, then loads the record for the current account and fills the fields.
 * The spinner's selection listener keeps countryCode and the phone length filter in step with the
 * chosen country. Focusing an empty phone or email field opens a Google hint or account picker,
 * and onActivityResult writes the pick back into that field. The save button checks the phone
 * number, may ask for confirmation, and then runs a BackgroundTask whose integer result chooses
 * the toast shown.
 */
package ru.tordarix.zhkh.activities

import android.accounts.AccountManager
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.Credentials
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.AccountPicker

import ru.tordarix.vdgb_async_activity.BackgroundTask
import ru.tordarix.vdgb_networklib.data.ServerResponse
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.adapters.CountriesSpinnerAdapter
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.databinding.ActivityPersonalInformationBinding
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PersonalInformUtils
import ru.tordarix.zhkh.logic.PhoneNumberUtils
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.ServerOperations
import ru.tordarix.zhkh.views.onClick

class PersonalInformationActivity : AuxiliaryBaseActivity() {

    private lateinit var binding: ActivityPersonalInformationBinding
    private lateinit var countriesCodeSelector: Spinner
    private lateinit var spinnerAdapter: CountriesSpinnerAdapter

    // Read once on first use, after the base context is attached, so the account id stays
    // fixed for this screen.
    private val mAccountId: String by lazy { PreferencesUtils.getInstance(this).currentAccountId }
    /**
     * Helper used to look up the current record id, build the record to save, find the id of a
     * newly inserted row and send the change event.
     */
    private var personalInformUtils = PersonalInformUtils()

    /**
     * Prefix joined to the local phone number on save and used for validation.
     * countriesSpinnerInit first sets it to "7", then the spinner selection and the stored phone
     * replace it.
     */
    private lateinit var countryCode: String

    /**
     * Id of the local record looked up in onCreate. savePersonalInformation treats 0 as a new
     * record and fetches the inserted row's id after writing it.
     */
    private var personalInformId = 0

    /**
     * Display codes indexed by spinner position, in the same order as the flags in
     * countriesSpinnerInit. Positions 0 and 4 hold the same code.
     */
    private val countryCodes = arrayOf<String>(
        "+ 7",  // Россия
        "+ 374", // Армения
        "+ 994", // Азербайджан
        "+ 375", // Белоруссия
        "+ 7",   // Казахстан
        "+ 996", // Киргизия
        "+ 373", // Молдавия
        "+ 992", // Таджикистан
        "+ 998"  // Узбекистан
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalInformationBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Must run before the record is loaded. It sets countryCode's default and
        // countriesCodeSelector; both are lateinit and are used in the block below.
        countriesSpinnerInit()

        // Получаю текущий ID записи персональных данных
        personalInformId = personalInformUtils.getCurrentPersonalInformId(
            mAccountId,
            applicationContext
        )

        // Выгружаю персональные данные
        val personalInformation = DBOperations(this).getPersonalInformation(personalInformId)
        // With no stored record the fields stay empty and countryCode keeps the default "7".
        personalInformation?.let {
            countryCode = PhoneNumberUtils.getCountryCode(it.phone)
            binding.mNameTextInputLayout.editText?.setText(it.name)
            binding.phoneLayout.editText?.setText(PhoneNumberUtils.getPhoneNumberWithoutCountryCode(it.phone))
            // A selection change reaches onItemSelected, which sets countryCode again from the
            // countryCodes entry at the selected index.
            countriesSpinnerItemUpdate(it.phone)
            binding.mEmailTextInputLayout.editText?.setText(it.email)
            binding.mConsentCheckBox.isChecked = it.consent
        }

        // Once consent is stored the checkbox is hidden, so it stays checked and every later save
        // from this screen goes on to the server step.
        if (binding.mConsentCheckBox.isChecked) {
            binding.mConsentCheckBox.visibility = View.GONE
        } else {
            binding.mConsentCheckBox.visibility = View.VISIBLE
        }

        // Wraps the listener already set on the phone field and is installed only if one exists.
        // The earlier listener still runs after the picker check.
        binding.phoneLayout.editText?.onFocusChangeListener?.let {
            binding.phoneLayout.editText?.onFocusChangeListener =
                View.OnFocusChangeListener { view, b ->
                    val editText = view as EditText
                    if (b) {
                        if (editText.text.isNullOrEmpty()) {
                            // Only an empty field opens the phone hint picker, so focusing a
                            // filled field keeps its text.
                            requestPhonePicker()
                        }
                    }
                    it.onFocusChange(view, b)
                }
        }
        binding.phoneLayout.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            // Any edit clears the error state that the save button sets: the stroke goes back to
            // dark gray and the error text is hidden.
            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                val drawable = binding.phone.background as GradientDrawable
                drawable.setStroke(
                    3,
                    ContextCompat.getColor(
                        this@PersonalInformationActivity,
                        R.color.dark_gray
                    )
                )
                binding.phoneErrorText.visibility = View.GONE
            }

            override fun afterTextChanged(p0: Editable) {
            }

        })

        // Uses the same wrapping as the phone field: focusing an empty email field opens the
        // Google account chooser, and then the existing listener runs.
        binding.mEmailTextInputLayout.editText?.onFocusChangeListener?.let {
            binding.mEmailTextInputLayout.editText?.onFocusChangeListener =
                View.OnFocusChangeListener { view, b ->
                    val text = (view as TextView).text
                    if (text.isNullOrEmpty() && b) requestAccountPicker()
                    it.onFocusChange(view, b)
                }
        }

        // An empty phone passes. Otherwise checkPhoneNumberWithCountryCode must accept the number
        // for the current countryCode. On failure the phone box turns red and the error text
        // shows, and nothing is saved.
        binding.mSaveButton.onClick {
            val phoneNumber: String = binding.phoneLayout.editText?.text.toString()
            if (PhoneNumberUtils.checkPhoneNumberWithCountryCode(
                    countryCode,
                    phoneNumber
                ) || phoneNumber.isEmpty()
            ) {
                binding.phoneErrorText.visibility = View.GONE
                val phoneDrawable = binding.phone.background as GradientDrawable
                phoneDrawable.setStroke(
                    3,
                    ContextCompat.getColor(
                        this@PersonalInformationActivity,
                        R.color.dark_gray
                    )
                )
                // Without consent the user confirms in a dialog first. Answering yes saves with
                // consent false, which skips the server send.
                if (!binding.mConsentCheckBox.isChecked) {
                    dataSendingAlertDialogShow()
                } else {
                    savePersonalInformation()
                }
            } else {
                binding.phoneErrorText.visibility = View.VISIBLE
                val drawable = binding.phone.background as GradientDrawable
                drawable.setStroke(
                    3,
                    ContextCompat.getColor(
                        this@PersonalInformationActivity,
                        R.color.error_red_color
                    )
                )
            }
        }

        binding.mCancelButton.onClick {
            // Closes the screen through the base class's back handling without saving.
            super.onBackPressed()
        }
    }

    /**
     * Opens the Google credentials hint picker for phone numbers, and its result arrives in
     * onActivityResult under PHONE_NUMBER_REQUEST_CODE. Exceptions from building or starting the
     * intent are only printed, and the field stays empty.
     */
    private fun requestPhonePicker() {
        try {
            val hintRequest: HintRequest = HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build()
            val intent = Credentials.getClient(this).getHintPickerIntent(hintRequest)
            startIntentSenderForResult(intent.intentSender, PHONE_NUMBER_REQUEST_CODE, null, 0, 0, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Shows the account chooser limited to "com.google" accounts, even when only one is present.
     * The chosen name comes back under GOOGLE_ACCOUNT_REQUEST_CODE.
     */
    private fun requestAccountPicker() {
        try {
            val intent = AccountPicker.newChooseAccountIntent(
                AccountPicker.AccountChooserOptions.Builder()
                    .setAllowableAccountsTypes(listOf("com.google"))
                    .setAlwaysShowAccountPicker(true).build()
            )
            startActivityForResult(intent, GOOGLE_ACCOUNT_REQUEST_CODE)
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Any result other than RESULT_OK, such as a cancelled pick, leaves both fields unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PHONE_NUMBER_REQUEST_CODE && resultCode == RESULT_OK) {
            // The chosen hint comes back as a Credential, and its id is written unchanged into the
            // local-number field.
            val credential: Credential? = data?.getParcelableExtra("com.google.android.gms.credentials.Credential")
            credential?.id?.run {
                binding.phoneLayout.editText?.setText(this)
            }
        } else if (requestCode == GOOGLE_ACCOUNT_REQUEST_CODE && resultCode == RESULT_OK) {
            data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)?.run {
                binding.mEmailTextInputLayout.editText?.setText(this)
            }
        }
    }

    /**
     * Runs the save on a BackgroundTask. doInBackground returns -1 on full success, 2 when the
     * server reports an error and -2 on any exception. onPostExecute turns these into toasts and
     * closes the screen only on -1.
     */
    private fun savePersonalInformation() {
        val task = BackgroundTask.newInstance(
            object : BackgroundTask.TaskCallbacks {
                override fun doInBackground(asyncProgress: BackgroundTask.AsyncProgress): Int {
                    // Nothing changes this value, so reaching the end of the method means success.
                    var resultCode = -1

                    try {
                        // Заношу изменения в таблицу
                        val personalInformationData = getPersonalInformationData()
                        // The local write comes before the server call, so the local row stays
                        // saved even if sending fails later.
                        DBOperations(this@PersonalInformationActivity).savePersonalInformation(
                            personalInformationData
                        )

                        // Проверяю новая ли это запись, если да то записываю её ID
                        if (personalInformId == 0) {
                            // For a new record, the inserted row's id is put on the data object,
                            // so the server step and the change event use it.
                            personalInformationData.id = personalInformUtils.getPersonalInformTableLastId(
                                applicationContext
                            )
                            DBOperations(this@PersonalInformationActivity).setPersonalInformId(
                                personalInformationData.id.toString()
                            )
                        }

                        // Отправляю на сервер
                        if (binding.mConsentCheckBox.isChecked && mAccountId != "demo2") {
                            val response: ServerResponse = ServerOperations.getInstance(
                                this@PersonalInformationActivity.applicationContext
                            ).sendPersonalInformation(personalInformationData)
                            if (response.isError) {
                                // Returning here skips the change event, although the local row is
                                // already saved.
                                return 2
                            }
                            // Проверяю и в случае чего записываю ID таблицы на сервере
                            var contactsInformationId = response.getIntValue("contacts_information_id")
                            // Stores the server's contacts_information_id only when it differs
                            // from the local one. For example, a stored 0 and a server value of 15
                            // update the row whose id is personalInformationData.id.
                            if (contactsInformationId != personalInformationData.contacts_information_id) {
                                DBOperations(this@PersonalInformationActivity).setPersonalContactsInformationId(
                                    contactsInformationId,
                                    personalInformationData.id
                                )
                            }
                        }

                        // Отправка сообщения о сохранении персональных данных
                        sendChangePersonalInformationEvent(personalInformationData)

                    } catch (e: Exception) {
                        // Any failure, local or network, becomes -2, and the exception itself is
                        // dropped.
                        return -2
                    }

                    return resultCode
                }

                override fun onPostExecute(result: Int) {
                    when (result) {
                        -1 -> {
                            // Информирую пользователя
                            Toast.makeText(
                                this@PersonalInformationActivity,
                                getString(R.string.personal_information_toast_information_saved),
                                Toast.LENGTH_SHORT
                            ).show()
                            // Закрываю окно
                            onBackPressedDispatcher.onBackPressed()
                            // The screen has already been closed just above, so nothing else in
                            // this branch runs.
                            return
                        }
                        2 -> {
                            Toast.makeText(
                                this@PersonalInformationActivity,
                                getString(R.string.personal_information_toast_information_loading_error),
                                Toast.LENGTH_SHORT
                            ).show()
                            // The screen stays open so the user can try again.
                            return
                        }
                        -2 -> {
                            Toast.makeText(
                                this@PersonalInformationActivity,
                                getString(R.string.personal_information_toast_information_error),
                                Toast.LENGTH_SHORT
                            ).show()
                            // The screen stays open here too.
                            return
                        }
                        else -> return
                    }
                }
            }
        )
        task.startTask()
    }

    /**
     * Starts from the object personalInformUtils returns for personalInformId, then overwrites
     * name, phone, email and consent with the form values.
     */
    private fun getPersonalInformationData(): PersonalInformationData {
        val personalInformationData = personalInformUtils.getPersonalInformData(personalInformId, applicationContext)
        personalInformationData.name = binding.mNameTextInputLayout.editText?.text.toString()
        // The stored phone is countryCode followed by the local digits. For example, "7" plus
        // "9001234567" gives "79001234567", and an empty field gives just the code.
        personalInformationData.phone = countryCode + binding.phoneLayout.editText?.text.toString()
        personalInformationData.email = binding.mEmailTextInputLayout.editText?.text.toString()
        personalInformationData.consent = binding.mConsentCheckBox.isChecked
        if (personalInformationData.consent) {
            // The consent date is Unix time in seconds as an Int, refreshed on every save made
            // with consent.
            val timeCom = (System.currentTimeMillis() / 1000).toInt()
            personalInformationData.consent_date = timeCom
        }
        return personalInformationData
    }

    private fun sendChangePersonalInformationEvent(personalInformationData: PersonalInformationData) {
        // The label passed here names the screen that made the change.
        personalInformUtils.sendChangePersonalInfoEvent(
            personalInformationData,
            "Настройки профиля пользователя",
            this
        )
    }

    /**
     * Yes saves without consent; no only dismisses the dialog, so nothing is saved and the form
     * keeps its values.
     */
    private fun dataSendingAlertDialogShow() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.personal_information_alert_dialog_message))
        builder.setPositiveButton(getString(R.string.dialog_button_yes)) { _, _ -> savePersonalInformation() }
        builder.setNegativeButton(getString(R.string.dialog_button_no)) { dialogInterface, _ -> dialogInterface.dismiss() }
        builder.create().show()
    }

    override fun getScreenName(): String {
        return "Профиль пользователя"
    }

    private fun countriesSpinnerInit() {
        // 0 - РФ, 1 - Армения, 2 - Азербайджан, 3 - Белоруссия, 4 - Казахстан, 5 - Киргизия, 6 - Молдавия, 7 - Таджикистан, 8 - Узбекистан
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
        // По стадарту РФ, значит и код стран "7"
        countryCode = "7"
        // The flags share their index order with countryCodes, so the spinner position p2 indexes
        // countryCodes directly.
        countriesCodeSelector = binding.countriesSpinner
        spinnerAdapter = CountriesSpinnerAdapter(this, flags)
        countriesCodeSelector.adapter = spinnerAdapter
        countriesCodeSelector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                binding.countryCodeText.setText(countryCodes[p2])
                // countryCode keeps the form returned by replacePlus. It is used for validation,
                // the length filter and the saved phone prefix.
                countryCode = PhoneNumberUtils.replacePlus(countryCodes[p2])
                binding.phoneErrorText.visibility = View.GONE
                // Resets the phone box background, which also removes a red error stroke set by a
                // failed save.
                binding.phone.setBackgroundResource(R.drawable.tab_layout_border)
                // Caps input at the length getRequiredPhoneLength gives for the new code.
                // setFilters replaces the filter set for the previous country.
                binding.editPhone.setFilters(
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(
                            PhoneNumberUtils.getRequiredPhoneLength(
                                countryCode
                            )
                        )
                    )
                )

            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }


        }
    }

    private fun countriesSpinnerItemUpdate(phone: String) {
        // Moves the spinner to the position whose code matches the stored phone.
        val index = PhoneNumberUtils.getCountryCodeIndex(phone, countryCodes)
        countriesCodeSelector.setSelection(index)
    }


    companion object {
        /**
         * Request codes that tell the two picker results apart in onActivityResult.
         */
        const val PHONE_NUMBER_REQUEST_CODE = 100
        const val GOOGLE_ACCOUNT_REQUEST_CODE = 101
    }


}
