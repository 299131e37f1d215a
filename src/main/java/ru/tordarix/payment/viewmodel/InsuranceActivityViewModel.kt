/*
 * Loads insurance data for an account through injected use cases and publishes each result to a
 * LiveData that the screen observes. Every public method calls its use cases synchronously and
 * then sets a MutableLiveData value, which the class exposes read-only through a getter. Because
 * setValue is used, callers must invoke these methods on the main thread. The account's insurance
 * settings drive two decisions: whether the form is prefilled from saved payment data or from
 * personal information, and whether a later submit becomes a save or an update. A null use-case
 * result emits nothing, so observers keep the previous value.
 */
package ru.tordarix.payment.viewmodel

import android.webkit.URLUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.tordarix.payment.domain.usecase.insurance.GetAccountDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceAccountSettingsUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceCompanyUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceConditionsData
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceContractorDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsurancePaymentDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetPersonalInformationDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.SaveInsurancePaymentDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.UpdateInsurancePaymentDataUseCase
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.data.insurance.InsuranceCompany
import ru.tordarix.zhkh.data.insurance.getConditionsUrlWithParam
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData
import ru.tordarix.zhkh.data.insurance.InsuranceSettings
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

class InsuranceActivityViewModel(
    private val getInsuranceContractorDataUseCase: GetInsuranceContractorDataUseCase,
    private val getAccountDataUseCase: GetAccountDataUseCase,
    private val getInsuranceConditionsData: GetInsuranceConditionsData,
    private val getInsuranceCompanyUseCase: GetInsuranceCompanyUseCase,
    private val getInsuranceAccountSettingsUseCase: GetInsuranceAccountSettingsUseCase,
    private val getInsurancePaymentDataUseCase: GetInsurancePaymentDataUseCase,
    private val getPersonalInformation: GetPersonalInformationDataUseCase,
    private val saveInsurancePaymentDataUseCase: SaveInsurancePaymentDataUseCase,
    private val updateInsurancePaymentDataUseCase: UpdateInsurancePaymentDataUseCase
) : ViewModel() {

    /**
     * Private mutable holders are paired with public LiveData getters, so only this ViewModel can
     * emit values.
     */
    private val insuranceContractorData = MutableLiveData<ContractorData>()

    val showInsuranceCompanyInformation: LiveData<ContractorData> get() = insuranceContractorData

    private val accountData = MutableLiveData<Account>()

    val setupAccountData: LiveData<Account> get() = accountData

    /**
     * This holder is shared by getInsuranceConditionsData and getConditionsUrl, so observers see
     * whichever of loaded conditions or URL check result was posted last.
     */
    private val conditionsData = MutableLiveData<InsuranceConditionsState>()

    val insuranceConditionsState: LiveData<InsuranceConditionsState> get() = conditionsData

    private val companyData = MutableLiveData<InsuranceCompany>()

    val setupInsuranceCompanyInfo: LiveData<InsuranceCompany> get() = companyData

    /**
     * This holder carries four kinds of result: prefill from payment data, prefill from personal
     * info, the save-or-update decision, and the confirmation after a save or update.
     */
    private val insuranceSetupPaymentState = MutableLiveData<InsurancePaymentDataState>()

    val insurancePaymentDataState: LiveData<InsurancePaymentDataState> get() = insuranceSetupPaymentState

    /**
     * Получение информации о страховой компании
     * @param accountId идентификатор аккаунта
     */
    fun getInsuranceContractorData(accountId: String) {
        // If the use case returns null, no value is posted and any earlier company data stays
        // visible.
        getInsuranceContractorDataUseCase.execute(accountId)
            ?.let { insuranceContractorData.value = it }
    }

    /**
     * Получение информации об аккаунте
     * @param accountId идентификатор аккаунта
     */
    fun getInsuranceAccountData(accountId: String) {
        getAccountDataUseCase.execute(accountId)
            ?.let { accountData.value = it }
    }

    /**
     * Получение условий страховки
     * @param externalId идентификатор страховой компании
     */
    fun getInsuranceConditionsData(externalId: String) {
        // The raw conditions are wrapped in a state so the same stream can also carry the URL
        // outcomes from getConditionsUrl.
        getInsuranceConditionsData.execute(externalId)
            ?.let { conditionsData.value = InsuranceConditionsState.SetupInsuranceConditionsInfo(it) }
    }

    /**
     * Получение информации о страховой компании по ее идентификатору
     * @param externalId идентификатор страховой компании
     */
    fun getInsuranceCompanyData(externalId: String) {
        getInsuranceCompanyUseCase.execute(externalId)
            ?.let { companyData.value = it }
    }

    /**
     * Установка того, с чем нужно работать: сохраненные данные по платежу,
     * либо персональная информация пользователя, если данных по платежу нет
     *
     * @param accountId идентификатор аккаунта
     */
    fun getInsuranceDataState(accountId: String) {
        val insuranceAccountSettings = getInsuranceAccountSettings(accountId)
        val insurancePaymentDataId = insuranceAccountSettings?.insurancePaymentDataId

        // Missing settings, a missing id or an id of 0 all mean there is no saved payment record.
        // For example, settings with id 0 fall back to personal information, while id 5 loads
        // payment record 5.
        if (insurancePaymentDataId == null || insurancePaymentDataId == 0) {
            setPersonalInformationData(accountId)
        } else {
            setInsurancePaymentData(insurancePaymentDataId)
        }
    }

    /**
     * Получение ссылки на страховые условия компании
     * @param externalId идентификатор страховой компании
     */
    fun getConditionsUrl(externalId: String) {
        // This local shadows the field of the same name, which is why the assignments below use
        // this.conditionsData.
        val conditionsData = getInsuranceConditionsData.execute(externalId)
        val conditionsUrl = conditionsData?.getConditionsUrlWithParam()

        // URLUtil.isValidUrl returns false for null, so missing conditions or a missing URL end in
        // ConditionsUrlIsNotValid. On the valid branch, toString() therefore runs on a non-null
        // string.
        if (URLUtil.isValidUrl(conditionsUrl)) {
            this.conditionsData.value = InsuranceConditionsState.ShowConditionsUrl(conditionsUrl.toString())
        } else {
            this.conditionsData.value = InsuranceConditionsState.ConditionsUrlIsNotValid
        }
    }

    /**
     * Установка типа обновления или сохранения данных по страховому платежу. Решение принимается исходя из
     * сохраненного в настройках аккаунта идентификатора данных по платежу
     * @param accountId идентификатор аккаунта
     */
    fun setTypeSaveInsurancePaymentData(accountId: String) {
        val insuranceAccountSettings = getInsuranceAccountSettings(accountId)
        val insurancePaymentDataId = insuranceAccountSettings?.insurancePaymentDataId

        // Unlike getInsuranceDataState, null settings here emit nothing at all. Id 0 requests a
        // fresh save. Any other id, for example 7, emits UpdateInsurancePaymentData(7, data) only
        // if record 7 is found.
        if (insurancePaymentDataId == 0) {
            insuranceSetupPaymentState.value = InsurancePaymentDataState.SaveInsurancePaymentData
        } else if (insurancePaymentDataId != null) {
            getInsurancePaymentDataUseCase.execute(insurancePaymentDataId)?.let {
                insuranceSetupPaymentState.value =
                    InsurancePaymentDataState.UpdateInsurancePaymentData(insurancePaymentDataId, it)
            }
        }
    }

    /**
     * Сохранение платежных данных для аккаунта
     * @param insurancePaymentData данные для сохранения
     * @param accountId идентификатор аккаунта
     */
    fun saveInsuranceData(insurancePaymentData: InsurancePaymentData, accountId: String) {
        // The confirmation and analytics event follow the use case call, so they are skipped only
        // if execute throws.
        saveInsurancePaymentDataUseCase.execute(insurancePaymentData, accountId)
        insuranceSetupPaymentState.value =
            InsurancePaymentDataState.InsurancePaymentDataIsUpdated("Пользовательские данные сохранены!")

        // Only the save path sends an analytics event; updateInsuranceData does not.
        AnalyticUtils.sendInsuranceEvent("Сохранение КИ", accountId)
    }

    /**
     * Обновление платежных данных
     * @param insurancePaymentData новые данные для обновления
     * @param insurancePaymentDataId идентификатор платежных данных
     */
    fun updateInsuranceData(insurancePaymentData: InsurancePaymentData, insurancePaymentDataId: Int) {
        // The record id comes from the UpdateInsurancePaymentData state that
        // setTypeSaveInsurancePaymentData emitted earlier.
        updateInsurancePaymentDataUseCase.execute(insurancePaymentData, insurancePaymentDataId)
        insuranceSetupPaymentState.value =
            InsurancePaymentDataState.InsurancePaymentDataIsUpdated("Пользовательские данные обновлены!")
    }

    /**
     * Получение сохраненных пользователем настроек платежей
     * @param accountId идентификатор аккаунта
     */
    private fun getInsuranceAccountSettings(accountId: String): InsuranceSettings? {
        return getInsuranceAccountSettingsUseCase.execute(accountId)
    }

    /**
     * Получение сохраненных данных по платежу
     * @param insurancePaymentDataId идентификатор платежных данных
     */
    private fun setInsurancePaymentData(insurancePaymentDataId: Int) {
        getInsurancePaymentDataUseCase.execute(insurancePaymentDataId)?.let {
            insuranceSetupPaymentState.value = InsurancePaymentDataState.SetInsurancePaymentData(it)
        }
    }

    /**
     * Получение сохраненных данных пользователя
     * @param accountId идентификатор аккаунта
     */
    private fun setPersonalInformationData(accountId: String) {
        // Account data is fetched again here rather than read from accountData, so this path works
        // even if getInsuranceAccountData was never called.
        val personalInfoId = getAccountDataUseCase.execute(accountId)?.personalInfoId
        // A null or empty personalInfoId leaves the payment state unchanged, so the form gets no
        // prefill.
        if (!personalInfoId.isNullOrEmpty()) {
            val personalInformationData = getPersonalInformation.execute(personalInfoId)
            // The lambda parameter shares the method's name but only refers to the loaded personal
            // information.
            personalInformationData?.let { setPersonalInformationData ->
                insuranceSetupPaymentState.value =
                    InsurancePaymentDataState.SetPersonalInformationData(setPersonalInformationData)
            }
        }
    }
}
