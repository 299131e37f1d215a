/*
 * Backs the settings screen. Switch positions, their text colours and icons, the user profile and
 * the avatar are Compose state that only this class writes. One-shot requests to the fragment,
 * such as dialogs, navigation, exit and biometric results, go out through LiveData. initMode must
 * run first: it loads every flag from preferences and use cases. The printed-invoice read and
 * write are keyed by the current account id from preferencesUtils. For the passcode, the switch is
 * flipped first, authentication follows, and handleResultBiometric then saves or reverts it.
 */
package ru.tordarix.zhkh.fragments.settings

import android.net.Uri
import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.SettingsActivity
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.data.TypeUserField
import ru.tordarix.zhkh.domain.models.PhoneCode
import ru.tordarix.zhkh.domain.usecase.personalInformation.GetPersonalInformationUseCase
import ru.tordarix.zhkh.domain.usecase.settings.GetLimitationAppUseCase
import ru.tordarix.zhkh.domain.usecase.settings.GetPrintedInvoiceUseCase
import ru.tordarix.zhkh.domain.usecase.settings.SetPrintedInvoiceUseCase
import ru.tordarix.zhkh.logic.BiometricUtils
import ru.tordarix.zhkh.logic.PhoneNumberUtils
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class SettingsFragmentViewModel(
    private val preferencesUtils: PreferencesUtils,
    private val setPrintedInvoiceUseCase: SetPrintedInvoiceUseCase,
    private val getPrintedInvoiceUseCase : GetPrintedInvoiceUseCase,
    private val getLimitationAppUseCase : GetLimitationAppUseCase,
    private val getPersonalInformationUseCase : GetPersonalInformationUseCase,
) : ViewModel() {

    /**
     * LiveData keeps its last value, so an observer that subscribes again receives the most recent
     * action a second time.
     */
    private val _biometricState = MutableLiveData<BiometricAction>()
    val biometricState: LiveData<BiometricAction> get() = _biometricState

    private val _emailClient = MutableLiveData<String>()
    val emailClient: LiveData<String> get() = _emailClient

    /**
     * Carries a string resource id that the fragment shows as the printed-invoice dialog message.
     */
    private val _dialogPrintedInvoice = MutableLiveData<Int>()
    val dialogPrintedInvoice: LiveData<Int> get() = _dialogPrintedInvoice

    private val _exitApp = MutableLiveData<Unit>()
    val exitApp: LiveData<Unit> get() = _exitApp

    private val _editUserProfile = MutableLiveData<TypeUserField>()
    val editUserProfile: LiveData<TypeUserField> get() = _editUserProfile

    /**
     * Carries a navigation action id rather than a screen model; the fragment is expected to
     * navigate with it.
     */
    private val _showUserProfile = MutableLiveData<Int>()
    val showUserProfile: LiveData<Int> get() = _showUserProfile

    private val _showControlPersonalNumber = MutableLiveData<Int>()
    val showControlPersonalNumber: LiveData<Int> get() = _showControlPersonalNumber

    /**
     * Each switch has a text colour and icon that changeStateBiometricsField or
     * changeStatePrintedInvoiceField set together, so all three change as one.
     */
    var switchBiometrics by mutableStateOf(false)
        private set
    var textColorBiometricsResource by mutableIntStateOf(R.color.disabled_text_color)
        private set
    var imageBiometricsResource by mutableIntStateOf(R.drawable.ic_enter_code_disabled)
        private set
    var switchPrintedInvoice by mutableStateOf(false)
        private set
    var textColorPrintedInvoiceResource by mutableIntStateOf(R.color.disabled_text_color)
        private set
    var imagePrintedInvoiceResource by mutableIntStateOf(R.drawable.ic_enter_code_disabled)
        private set
    var isDebugMode by mutableStateOf(false)
        private set
    var isLimitationMode by mutableStateOf(false)
        private set
    /**
     * True when the current account id is an empty string.
     */
    var isStrangeMode by mutableStateOf(false)
        private set

    var userProfile by mutableStateOf(PersonalInformationData())
        private set

    var userPhoneFlagResource by mutableIntStateOf(R.drawable.flag_russia)
        private set
    /**
     * Read from preferences once at construction; after that only changeAvatar updates it.
     */
    var avatarUri: Uri by mutableStateOf(preferencesUtils.getUserAvatar())
        private set

    /**
     * Order matters: getPersonalInformationData must fill userProfile before setShowScreen,
     * because setShowScreen checks userProfile.id.
     */
    fun initMode(showScreen: String) {
        isDebugMode = false
        isLimitationMode = getLimitationAppUseCase.execute()
        isStrangeMode = preferencesUtils.getCurrentAccountId().isEmpty()
        updatePrintedInvoice(getPrintedInvoiceUseCase.execute(preferencesUtils.getCurrentAccountId()))
        updateSwitchBiometrics(preferencesUtils.appProtectionEnabled())
        getPersonalInformationData()
        // An empty string means no screen was requested, so no navigation event is posted.
        if (showScreen.isNotEmpty()){
            setShowScreen(showScreen)
        }
        Log.d("AVATAR_URI", preferencesUtils.getUserAvatar().toString())
    }


    /**
     * Updates only the UI state; the protection flag is saved to preferences later, in
     * handleResultBiometric.
     */
    fun updateSwitchBiometrics(isChecked: Boolean) {
        switchBiometrics = isChecked
        changeStateBiometricsField(isChecked)
    }

    fun updatePrintedInvoice(isChecked: Boolean) {
        switchPrintedInvoice = isChecked
        changeStatePrintedInvoiceField(isChecked)
    }

    /**
     * Expects switchBiometrics to already hold the requested new value, which picks both the
     * analytics label and the prompt title. For example, true gives "Включение код-пароля".
     * Exceptions from authenticate are printed and not rethrown, so no result callback follows
     * them.
     */
    fun setCodePasswordState(fragmentActivity: FragmentActivity) {
            if (switchBiometrics) {
                AnalyticUtils.sendPasscodeLoginEvent("включение код-пароля")
            } else {
                AnalyticUtils.sendPasscodeLoginEvent("выключение код-пароля")
            }
            val actionTitle =  if (switchBiometrics) "Включение код-пароля" else "Отключение код-пароля"
            try {
                BiometricUtils.authenticate(
                    fragmentActivity = fragmentActivity,
                    title = actionTitle,
                    checkAvailability = true,
                    callback = ::handleResultBiometric
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

    }

    /**
     * The message depends on the current switch position: when the switch is on, the refusal
     * message is posted; when it is off, the confirmation message is posted.
     */
    fun showDialogPrintedInvoiceState() {
        if (switchPrintedInvoice) {
            _dialogPrintedInvoice.value = R.string.print_doc_dialog_refusal_message
        } else {
            _dialogPrintedInvoice.value = R.string.print_doc_dialog_confirm_message
        }
    }

    /**
     * Sends "Y" or "N" to analytics, then saves the switch value for the current account id.
     */
    fun savePrintedInvoiceSetting() {
        AnalyticUtils.sendPrintedDocAction(preferencesUtils, if (switchPrintedInvoice) "Y" else "N")
        setPrintedInvoiceUseCase.execute(switchPrintedInvoice, preferencesUtils.getCurrentAccountId())
    }

    /**
     * Inverts the switch and refreshes its colour and icon; two calls restore the starting state.
     * Nothing is saved here.
     */
    fun returnStatePrintedInvoiceSetting() {
        switchPrintedInvoice = !switchPrintedInvoice
        changeStatePrintedInvoiceField(this.switchPrintedInvoice)
    }

    fun getEmailClient() {
        _emailClient.value = preferencesUtils.getDefaultEmailApp()
    }

    fun setEmailClient(emailClient: String?){
        preferencesUtils.setDefaultEmailApp(emailClient)
    }

    /**
     * The raw phone number is used three times: once for the index into PhoneCode.phoneCodes,
     * which picks the flag, and twice to split it into country code and local number.
     */
    fun getPersonalInformationData() {
        val personalInformationData = getPersonalInformationUseCase.execute()
        val countryCodeIndex = PhoneNumberUtils.getCountryCodeIndex(
            personalInformationData.phone,
            PhoneCode.phoneCodes.map { it.code }.toTypedArray()
        )
        val countryCode = PhoneNumberUtils.getCountryCode(personalInformationData.phone)
        val phoneNumber = PhoneNumberUtils.getPhoneNumberWithoutCountryCode(personalInformationData.phone)
        // Replaces the phone on the object that the use case returned. When no local digits
        // remain, the phone becomes "" instead of a masked number.
        personalInformationData.phone =
            if (phoneNumber.isEmpty()) "" else PhoneNumberUtils.getPhoneNumberWithMask(
                countryCode,
                phoneNumber
            )
        userProfile = personalInformationData
        // The index from getCountryCodeIndex is used directly as a position in
        // PhoneCode.phoneCodes.
        userPhoneFlagResource = PhoneCode.phoneCodes[countryCodeIndex].imageResource
    }

    fun onExitAppClick() {
        _exitApp.value = Unit;
    }

    fun editUserFieldOnClick(typeUserField: TypeUserField) {
        _editUserProfile.value = typeUserField
    }
    /**
     * An empty Uri, which is also the default argument, stands for "use the default avatar". For
     * example, changeAvatar() stores the Uri parsed from getDefaultUserAvatar().
     */
    fun changeAvatar(uri : Uri = Uri.parse("")) {
        var tempAvatar: Uri = uri
        if (tempAvatar.toString().isEmpty()) {
            tempAvatar = Uri.parse(preferencesUtils.getDefaultUserAvatar())
        }
        // The analytics event is sent only when the stored avatar actually changes; the Uri is
        // saved and the state is updated either way.
        if (preferencesUtils.getUserAvatar() != tempAvatar){
            AnalyticUtils.sendSelectUserAvatarAction(preferencesUtils, "Смена фотографии")
        }
        preferencesUtils.setUserAvatar(tempAvatar)
        avatarUri = tempAvatar
    }

    //region Private methods
    private fun handleResultBiometric(result: BiometricUtils.AuthenticationResult){
        // The device has no screen lock, so an enabled switch is turned off and protection is also
        // switched off in preferences.
        if (result is BiometricUtils.AuthenticationResult.DeviceNotSecured){
            if (switchBiometrics) {
                switchBiometrics = false
                changeStateBiometricsField(false)
                preferencesUtils.setAppProtection(false)
            }
            _biometricState.value = BiometricAction.DeviceNotSecured(result.message.toString())
        } else if (result is BiometricUtils.AuthenticationResult.Error) {
            // The switch reverts to the saved value. If protection is still on, the failed attempt
            // was to turn it off, so a fixed message replaces the system one.
            switchBiometrics = preferencesUtils.appProtectionEnabled()
            if (switchBiometrics) {
                _biometricState.value = BiometricAction.Error("Код-пароль не выключен")
            } else {
                _biometricState.value = BiometricAction.Error(result.message.toString())
            }
        } else if (result == BiometricUtils.AuthenticationResult.Failure) {
            switchBiometrics = preferencesUtils.appProtectionEnabled()
            _biometricState.value = BiometricAction.Failure("Ошибка")
        } else if (result == BiometricUtils.AuthenticationResult.Success){
            preferencesUtils.setAppProtection(switchBiometrics)
            val message = if (switchBiometrics) "Вход по код-паролю настроен" else "Вход по код-паролю отключен"
            _biometricState.value = BiometricAction.Success(message)
        }
    }

    /**
     * Handles only the two ShowSettingsScreen values; any other string posts nothing. UserInfo
     * navigates only when userProfile.id is 0.
     */
    private fun setShowScreen(showScreen: String) {
        if (showScreen == SettingsActivity.Companion.ShowSettingsScreen.UserInfo.value){
            if (userProfile.id == 0){
                _showUserProfile.value = R.id.action_settingsFragment_to_userProfileFragment
            }
        } else if (showScreen == SettingsActivity.Companion.ShowSettingsScreen.ControlPersonalNumber.value) {
            _showControlPersonalNumber.value = R.id.action_settingsFragment_to_controlPersonalNumberFragment
        }
    }

    /**
     * On gives the title colour and the active icon; off gives the disabled colour and icon, which
     * match the initial field values.
     */
    private fun changeStateBiometricsField(isChecked: Boolean) {
        if (isChecked) {
            this.textColorBiometricsResource = R.color.title_text_color
            this.imageBiometricsResource = R.drawable.ic_enter_code_active
        } else {
            this.textColorBiometricsResource = R.color.disabled_text_color
            this.imageBiometricsResource = R.drawable.ic_enter_code_disabled
        }
    }
    /**
     * Uses the same icon resources as the biometrics row, only applied to the printed-invoice
     * fields.
     */
    private fun changeStatePrintedInvoiceField(isChecked: Boolean) {
        if (isChecked) {
            this.textColorPrintedInvoiceResource = R.color.title_text_color
            this.imagePrintedInvoiceResource = R.drawable.ic_enter_code_active
        } else {
            this.textColorPrintedInvoiceResource = R.color.disabled_text_color
            this.imagePrintedInvoiceResource = R.drawable.ic_enter_code_disabled
        }
    }

//endregion
}
