/*
 * Holds the state of a stepwise profile form in which the name, phone and email fields are
 * revealed one after another, and decides when to show a save button or leave the screen. Compose
 * reads the mutableStateOf properties, while the UI calls the update methods, which set values and
 * private validation flags and move stateScreen forward along with the show flags. Focus callbacks
 * recompute a field's outline state only once the next field is visible. Skip clicks step through
 * setScreenState. Save passes the data to the edit use case and, with consent, uploads it once a
 * token arrives, reporting through saveUserScreen.
 */
package ru.tordarix.zhkh.fragments.user_profile.new_profile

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
import ru.tordarix.zhkh.domain.models.PhoneCode
import ru.tordarix.zhkh.domain.usecase.personalInformation.EditPersonalInformationUseCase
import ru.tordarix.zhkh.domain.usecase.personalInformation.SavePersonalInformationUseCase
import ru.tordarix.zhkh.logic.isValidEmail
import ru.tordarix.zhkh.logic.PhoneNumberUtils
import ru.tordarix.zhkh.service.Authentication

private const val TAG_PERSONAL_INFORMATION = "PERSONAL_INFORMATION"

class UserProfileViewModel(
    private val authentication: Authentication,
    private val phoneUtils: PhoneNumberUtils,
    private val savePersonalInformationUseCase: SavePersonalInformationUseCase,
    private val editPersonalInformationUseCase: EditPersonalInformationUseCase
) : ViewModel() {

    /**
     * The validation flags are not observed by the UI. They feed the outline states, the save and
     * skip decisions, and which values getPersonalInformationData includes.
     */
    private var nameValidation = false
    var userName by mutableStateOf("")
        private set
    var nameFieldState by mutableStateOf(OutlinedStateField.NONE)
        private set


    private var phoneValidation = false
    var userPhone by mutableStateOf("")
        private set

    /**
     * Starts at the first entry of PhoneCode.phoneCodes until updatePhoneCode replaces it.
     */
    var phoneCode by mutableStateOf(PhoneCode.phoneCodes.first())
        private set
    var phoneFieldState by mutableStateOf(OutlinedStateField.NONE)
        private set


    private var emailValidation = false
    var userEmail by mutableStateOf("")
        private set
    var emailFieldState by mutableStateOf(OutlinedStateField.NONE)
        private set

    var checkedPls by mutableStateOf(false)
        private set
    var showPhoneField by mutableStateOf(false)
        private set
    var showEmailField by mutableStateOf(false)
        private set
    var showSaveButton by mutableStateOf(false)
        private set

    /**
     * The UI does not observe this. The update methods and setScreenState write it, and
     * setScreenState reads it to choose what the next Skip does. updateName sets PHONE_INPUT
     * whenever the name is non-empty, even if a later step was already reached.
     */
    private var stateScreen = StateUserProfileScreen.NAME_INPUT

    /**
     * skipUserScreen emits Unit to signal that the screen should be left. saveUserScreen emits "Y"
     * or "N" once a save has finished.
     */
    private val _skipUserScreen = MutableLiveData<Unit>()
    val skipUserScreen: LiveData<Unit> = _skipUserScreen
    private val _saveUserScreen = MutableLiveData<String>()
    val saveUserScreen: LiveData<String> = _saveUserScreen


    fun updateName(name: String) {
        userName = name
        // Any non-empty name counts as valid, for example "A". None of the show flags is ever set
        // back to false, so clearing the name later leaves the phone field visible.
        nameValidation = userName.isNotEmpty()
        if (nameValidation) {
            stateScreen = StateUserProfileScreen.PHONE_INPUT
            showPhoneField = true
        }
    }

    fun updatePhone(phone: String) {
        userPhone = phone
        // The number is checked together with the selected country code, which replacePlus
        // prepares from the code string.
        phoneValidation = phoneUtils.checkPhoneNumberWithCountryCode(
            phoneUtils.replacePlus(phoneCode.code),
            userPhone
        )

        if (phoneValidation) {
            stateScreen = StateUserProfileScreen.EMAIL_INPUT
            showEmailField = true
        }

    }

    fun updateEmail(email: String) {
        userEmail = email
        emailValidation = userEmail.isValidEmail()
        emailFieldState =
            getFieldState(
                validationField = emailValidation,
                isNotEmptyField = userEmail.isNotEmpty()
            )

        // Any one valid flag reveals save. For example, name "Ann" with an invalid phone and the
        // email "x" still reaches SAVE_DATA, because nameValidation is true.
        if (emailValidation || phoneValidation || nameValidation) {
            stateScreen = StateUserProfileScreen.SAVE_DATA
            showSaveButton = true
        }
    }

    fun updatePhoneCode(phoneCode: PhoneCode) {
        this.phoneCode = phoneCode
        // This re-validates the current number under the new code but neither advances stateScreen
        // nor shows the email field. That happens only on the next updatePhone.
        phoneValidation = phoneUtils.checkPhoneNumberWithCountryCode(
            phoneUtils.replacePlus(phoneCode.code),
            userPhone
        )
    }

    fun updateCheckedPls(checked: Boolean) {
        checkedPls = checked
    }

    fun updateNameFieldState(isFocus: Boolean) {
        // Until the next field is shown, the outline stays NONE, so a field being typed for the
        // first time shows no error.
        if (showPhoneField) {
            nameFieldState = getFieldState(
                validationField = nameValidation,
                isFocus = isFocus,
                isNotEmptyField = userName.isNotEmpty()
            )
        }
    }

    fun updatePhoneFieldState(isFocus: Boolean) {
        if (showEmailField) {
            phoneFieldState = getFieldState(
                validationField = phoneValidation,
                isFocus = isFocus,
                isNotEmptyField = userPhone.isNotEmpty()
            )
        }
    }

    fun updateEmailFieldState(isFocus: Boolean) {
        if (showSaveButton) {
            emailFieldState = getFieldState(
                validationField = emailValidation,
                isFocus = isFocus,
                isNotEmptyField = userEmail.isNotEmpty()
            )
        }
    }

    fun onClickSkipButton() {
        setScreenState()
    }

    fun onClickSaveButton() {
        val personalInformationData = getPersonalInformationData()
        // The edit use case runs on every save, whether or not consent was given.
        editPersonalInformationUseCase.execute(personalInformationData)

        // Data is sent to the server only when the user has given consent
        if (personalInformationData.consent) {
            // getToken takes a success callback and an error callback, and both of them end by
            // emitting the save result.
            authentication.getToken({ token ->
                viewModelScope.launch(coroutineExceptionHandler) {
                    // The data is rebuilt when the token arrives, so the uploaded record carries
                    // the field values and timestamp of that moment, not of the click. If execute
                    // throws, the result is still emitted and the handler logs the error.
                    try {
                        savePersonalInformationUseCase.execute(getPersonalInformationData(), token)
                    } finally {
                        // Inside this branch consent is true, so "Y" is emitted, and the finally
                        // block emits it even when the upload throws.
                        _saveUserScreen.value = if (personalInformationData.consent) "Y" else "N"
                    }
                }
            }, { error ->
                VdgbLogger.d("", error.message)
                _saveUserScreen.value = if (personalInformationData.consent) "Y" else "N"
            })
        } else {
            // Without consent nothing is uploaded and "N" is emitted straight away.
            _saveUserScreen.value = if (personalInformationData.consent) "Y" else "N"
        }
    }

    private fun getFieldState(
        validationField: Boolean,
        isFocus: Boolean = true,
        isNotEmptyField: Boolean
    ): OutlinedStateField {
        // An empty field gives NONE. A non-empty focused field gives EDIT. An unfocused one gives
        // ADD if valid and ERROR if not. Because isFocus defaults to true, the call in updateEmail
        // yields EDIT for any non-empty text.
        return if (isNotEmptyField) {
            if (isFocus) OutlinedStateField.EDIT
            else if (validationField) OutlinedStateField.ADD
            else OutlinedStateField.ERROR
        } else {
            OutlinedStateField.NONE
        }
    }

    private fun setScreenState() {
        // Each Skip moves one step: it reveals phone, then email, then evaluates the form, and a
        // Skip in SAVE_DATA leaves the screen.
        when (stateScreen) {
            StateUserProfileScreen.NAME_INPUT -> {
                stateScreen = StateUserProfileScreen.PHONE_INPUT
                showPhoneField = true
            }

            StateUserProfileScreen.PHONE_INPUT -> {
                stateScreen = StateUserProfileScreen.EMAIL_INPUT
                showEmailField = true
            }

            StateUserProfileScreen.EMAIL_INPUT -> {
                // The email outline is computed as unfocused, so its valid or invalid state shows
                // before the form is evaluated.
                emailFieldState =
                    getFieldState(
                        validationField = emailValidation,
                        isFocus = false,
                        isNotEmptyField = userEmail.isNotEmpty()
                    )
                stateScreen = StateUserProfileScreen.SAVE_DATA
                // If no field is valid, the screen is left at once. Otherwise save appears, and
                // ERROR outlines are reset to NONE so that skipped invalid fields do not look like
                // failures.
                if (!nameValidation && !phoneValidation && !emailValidation) {
                    _skipUserScreen.value = Unit
                } else {
                    showSaveButton = true

                    if (emailFieldState == OutlinedStateField.ERROR) emailFieldState =
                        OutlinedStateField.NONE
                    if (phoneFieldState == OutlinedStateField.ERROR) phoneFieldState =
                        OutlinedStateField.NONE
                    if (nameFieldState == OutlinedStateField.ERROR) nameFieldState =
                        OutlinedStateField.NONE
                }
            }

            StateUserProfileScreen.SAVE_DATA -> {
                _skipUserScreen.value = Unit
            }
        }
    }

    private fun getPersonalInformationData(): PersonalInformationData {
        return PersonalInformationData(
            name = userName,
            phone = if (phoneValidation) phoneCode.code.replace("+", "") + userPhone else "",
            email = if (emailValidation) userEmail else "",
            consent = checkedPls,
            consent_date = (System.currentTimeMillis() / 1000).toInt()
        )
    }

    /**
     * Exceptions in the upload coroutine are only logged under TAG_PERSONAL_INFORMATION.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        VdgbLogger.d(TAG_PERSONAL_INFORMATION, throwable.message)
    }
}
