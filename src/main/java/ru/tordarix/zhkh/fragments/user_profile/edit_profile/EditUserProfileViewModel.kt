/*
 * Edits one field of the user's personal information (name, phone or email), chosen once by init.
 * init loads the stored record and fills the Compose state. Every edit goes through
 * updateFieldValue, which stores the text and recomputes validity. saveButtonClick validates the
 * text and writes the value and any new consent into the loaded record. It then stores the record
 * locally, fetches a token and sends the record remotely. The screen watches the save and cancel
 * LiveData to react, and VMEvent routes its UI events to these methods.
 */
package ru.tordarix.zhkh.fragments.user_profile.edit_profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.tordarix.vdgb_baseobjects.VdgbLogger
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.data.TypeUserField
import ru.tordarix.zhkh.data.getStringConsent
import ru.tordarix.zhkh.domain.models.PhoneCode
import ru.tordarix.zhkh.domain.usecase.personalInformation.EditPersonalInformationUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.GetPersonalInformationUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.SendPersonalInformationUseCase
import ru.tordarix.zhkh.fragments.user_profile.new_profile.OutlinedStateField
import ru.tordarix.zhkh.logic.PhoneNumberUtils
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.logic.isValidEmail
import ru.tordarix.zhkh.service.Authentication

private const val TAG = "EDIT_USER_PROFILE"

class EditUserProfileViewModel(
    private val phoneUtils: PhoneNumberUtils,
    private val getPersonalInformationUseCase: GetPersonalInformationUseCase,
    private val editPersonalInformationUseCase: EditPersonalInformationUseCase,
    private val authentication: Authentication,
    private val sendPersonalInformationUseCase: SendPersonalInformationUseCase,
    private val preferencesUtils: PreferencesUtils,
) : ViewModel() {
    /**
     * Result of the latest validity check; saveButtonClick recomputes it from the current text
     * before reading it.
     */
    private var validationField = false

    var valueField by mutableStateOf("")
        private set

    var phoneCode by mutableStateOf(PhoneCode.phoneCodes.first())
        private set

    var stateField by mutableStateOf(OutlinedStateField.NONE)
        private set

    var typeField by mutableStateOf(TypeUserField.NAME)
        private set

    var checkedPls by mutableStateOf(false)
        private set

    private var personalInformation = PersonalInformationData()

    /**
     * Makes init run once, so a repeated call does not reload stored values over edits in
     * progress.
     */
    private var initialized = false

    private val _save = MutableLiveData<Unit>()
    val save: LiveData<Unit> = _save

    private val _cancel = MutableLiveData<Unit>()
    val cancel: LiveData<Unit> = _cancel

    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        VdgbLogger.d(TAG, exception.message)
    }

    fun init(typeField: TypeUserField) {
        if (initialized) return
        initialized = true
        this.typeField = typeField
        personalInformation = getPersonalInformationUseCase.execute()
        when (typeField) {
            TypeUserField.NAME -> valueField = personalInformation.name
            TypeUserField.PHONE -> setPhone()
            TypeUserField.EMAIL -> valueField = personalInformation.email
            else -> {}
        }

        // A prefilled value puts the field straight into the EDIT state; an empty one keeps NONE.
        if (valueField.isNotEmpty()) stateField = OutlinedStateField.EDIT
    }

    fun saveButtonClick() {
        updateFieldValue(valueField)

        // Invalid input marks the field ERROR through checkValidationField and stops here. A
        // record whose id is 0 is also left unsaved. In both cases save is not emitted.
        if (!checkValidationField() || personalInformation.id == 0) return

        when (typeField) {
            TypeUserField.NAME -> {
                personalInformation.name = valueField
                sendAnalytic("ФИО")
            }

            TypeUserField.PHONE -> {
                // The phone is stored as the country code passed through replacePlus, followed
                // directly by the local number.
                personalInformation.phone = "${phoneUtils.replacePlus(phoneCode.code)}$valueField"
                sendAnalytic("Телефон")
            }

            TypeUserField.EMAIL -> {
                personalInformation.email = valueField
                sendAnalytic("Почта")
            }

            else -> {}
        }

        // Consent only moves from false to true here; unchecking the box never clears consent that
        // is already given.
        if (!personalInformation.consent && checkedPls) {
            personalInformation.consent = checkedPls
            // Consent date is stored in seconds since the epoch
            personalInformation.consent_date = (System.currentTimeMillis() / 1000).toInt()
        }

        sendPersonalInformation()
    }

    fun cancelButtonClick() {
        // The cancel event is emitted before the analytics call.
        _cancel.value = Unit

        AnalyticUtils.sendUserProfileAction(
            preferencesUtils, "Отмена редактирования КИ", ""
        )
    }

    fun updateFieldValue(value: String) {
        valueField = value

        // The state only ever moves to EDIT here. Empty text leaves the current state, including
        // ERROR, as it is.
        if (value.isNotEmpty() && stateField != OutlinedStateField.EDIT) {
            stateField = OutlinedStateField.EDIT
        }

        validationField = when (typeField) {
            TypeUserField.NAME -> value.isNotEmpty()
            // Phone validity depends on both the number and the selected country code, so
            // updatePhoneCode repeats this check.
            TypeUserField.PHONE -> phoneUtils.checkPhoneNumberWithCountryCode(
                phoneUtils.replacePlus(phoneCode.code), value
            )

            TypeUserField.EMAIL -> value.isValidEmail()
        }
    }

    fun updatePhoneCode(phoneCode: PhoneCode) {
        this.phoneCode = phoneCode
        // The current number is re-checked against the new code, but stateField only changes on
        // the next edit or save.
        validationField = phoneUtils.checkPhoneNumberWithCountryCode(
            phoneUtils.replacePlus(phoneCode.code), valueField
        )
    }

    fun updateCheckedPls(checked: Boolean) {
        checkedPls = checked
    }

    fun getConsent(): Boolean = personalInformation.consent

    /**
     * What the edit screen sends, each event forwarded to the view-model method that handles it.
     */
    val onVMEvent = VMEvent()

    inner class VMEvent {
        fun nameFieldChanged(value: String) = updateFieldValue(value)
        fun phoneChanged(value: String) = updateFieldValue(value)
        fun emailFieldChanged(value: String) = updateFieldValue(value)
        fun phoneCodeSelected(code: PhoneCode) = updatePhoneCode(code)
        // Toggles the current checkbox value instead of taking one from the UI.
        fun onConsentClick() = updateCheckedPls(!checkedPls)
        fun onConsentChanged(checked: Boolean) = updateCheckedPls(checked)
        fun onSaveClick() = saveButtonClick()
        fun onCancelClick() = cancelButtonClick()
    }

    private fun setPhone() {
        // The stored phone is split into its local part, shown in the field, and its country code.
        // The code is looked up by index in PhoneCode.phoneCodes.
        valueField = phoneUtils.getPhoneNumberWithoutCountryCode(personalInformation.phone)

        val index = phoneUtils.getCountryCodeIndex(personalInformation.phone,
            PhoneCode.phoneCodes.map { it.code }.toTypedArray())

        // A fresh PhoneCode is built from the matching list entry's image and code.
        phoneCode = PhoneCode(
            imageResource = PhoneCode.phoneCodes[index].imageResource,
            code = PhoneCode.phoneCodes[index].code
        )
    }

    private fun checkValidationField(): Boolean {
        // Only failure changes the state; success leaves it as it was.
        if (!validationField) stateField = OutlinedStateField.ERROR
        return validationField
    }

    private fun sendPersonalInformation() {
        // The record is stored locally before any network step, so the local copy changes even if
        // the token or the send fails.
        editPersonalInformationUseCase.execute(personalInformation)

        // save is emitted after a successful remote send and also when getting the token fails. If
        // the send throws, the exception handler logs it and save is not emitted.
        authentication.getToken(onSuccess = { token ->
            viewModelScope.launch(coroutineExceptionHandler) {
                sendPersonalInformationUseCase.execute(personalInformation, token)
                _save.value = Unit
            }
        }, onFailure = { e ->
            VdgbLogger.d("", e.message)
            _save.value = Unit
        })
    }

    /**
     * The analytics value joins the field label and the record's consent string, separated by " /
     * ".
     */
    private fun sendAnalytic(typeField: String) {
        AnalyticUtils.sendUserProfileAction(
            preferencesUtils,
            "Редактирование поля КИ",
            "$typeField / ${personalInformation.getStringConsent()}"
        )
    }
}
