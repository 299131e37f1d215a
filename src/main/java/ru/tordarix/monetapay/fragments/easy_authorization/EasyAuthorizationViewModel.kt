/*
 * Drives a company-specific sign-in screen. The client passed to initData supplies the ids used by
 * both remote calls, so initData must run first or empty strings are sent. getFieldsAuthorization
 * fetches the company's authorization parameters and turns the result into an AuthorizationFields
 * outcome, keeping the list in Compose state for getFields. getIdMember submits the entered values
 * plus those ids and publishes the returned string on authorization. Failures from either call
 * land on error.
 */
package ru.tordarix.monetapay.fragments.easy_authorization

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import ru.tordarix.monetapay.data.AuthParams
import ru.tordarix.monetapay.data.Client
import ru.tordarix.zhkh.domain.usecase.authorization.GetCompanySettingsUseCase
import ru.tordarix.zhkh.domain.usecase.authorization.GetIdMemberUseCase
import ru.tordarix.zhkh.logic.PreferencesUtils

class EasyAuthorizationViewModel(
    private val getCompanySettingsUseCase: GetCompanySettingsUseCase,
    private val getIdMemberUseCase: GetIdMemberUseCase,
    private val preferencesUtils: PreferencesUtils,
) : ViewModel() {

    /**
     * Set only by initData; while null, both requests fall back to empty client and organization
     * ids.
     */
    private var clientData: Client? = null

    private val _authFields = MutableLiveData<AuthorizationFields>()
    val authFields: LiveData<AuthorizationFields> = _authFields

    private val _fillCompanyInfo = MutableLiveData<Client>()
    val fillClientInfo: LiveData<Client> = _fillCompanyInfo

    private val _authorization = MutableLiveData<String>()
    val authorization: LiveData<String> = _authorization

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * Compose state rather than LiveData, so composables reading getFields recompose when
     * setFields replaces the list; it stays empty until a non-empty response arrives.
     */
    private val fieldsState: MutableState<List<AuthParams>> = mutableStateOf(listOf())

    /**
     * Exceptions thrown inside the launched calls reach the same error stream as onFailure.
     */
    private val coroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _error.value = throwable.message
    }

    private fun setFields(list: List<AuthParams>) {
        fieldsState.value = list
    }

    fun getFields(): List<AuthParams> {
        return fieldsState.value
    }

    fun initData(clientData: Client?) {
        this.clientData = clientData
        // A null client leaves fillClientInfo without a value, so its observers are not notified.
        clientData?.let { _fillCompanyInfo.value = it }
    }

    fun getFieldsAuthorization() {
        viewModelScope.launch(coroutineExceptionHandler) {
            getCompanySettingsUseCase.execute(clientData?.clientId ?: "",
                onSuccess = { body ->
                    when {
                        // An empty list picks the outcome by user type instead of showing a form.
                        body.isEmpty() -> {
                            // No authorization fields: authorized users get the empty state, others go straight to the account
                            when (preferencesUtils.userType) {
                                PreferencesUtils.AUTH_USER -> _authFields.value = AuthorizationFields.Empty
                                else -> _authFields.value =
                                    AuthorizationFields.StartLkForStrange
                            }
                        }
                        else -> {
                            // Stored before the Fields event, so getFields already returns the
                            // same list when observers react.
                            setFields(body)
                            _authFields.value = AuthorizationFields.Fields(body)

                        }
                    }
                },
                onFailure = { error ->
                    _error.value = error
                })
        }
    }

    fun getIdMember(listParams: MutableMap<String, String>) {
        // Writes into the caller's map, so any existing entries under these keys are overwritten
        // and the caller sees the added ids afterwards.
        listParams["client_id"] = clientData?.clientId ?: ""
        listParams["organization_id"] = clientData?.orgId ?: ""
        viewModelScope.launch(coroutineExceptionHandler) {
            getIdMemberUseCase.execute(listParams,
                onSuccess ={
                    _authorization.value = it
                },
                onFailure ={ error ->
                    _error.value = error
        })
        }
    }

}
