/*
 * Builds InsuranceActivityViewModel for the ViewModelProvider and wires it to nine insurance use
 * cases, all sharing one InsuranceRepositoryImpl backed by DBOperations on the given context.
 * Every dependency is a lazy property, so nothing, not even the database wrapper, is built until
 * create first reads it. The properties are cached on the factory, so later create calls on the
 * same factory hand out the same use case and repository instances.
 */
package ru.tordarix.payment.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.tordarix.payment.domain.usecase.insurance.GetAccountDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceAccountSettingsUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceCompanyUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceConditionsData
import ru.tordarix.payment.domain.usecase.insurance.GetInsuranceContractorDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetInsurancePaymentDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.GetPersonalInformationDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.SaveInsurancePaymentDataUseCase
import ru.tordarix.payment.domain.usecase.insurance.UpdateInsurancePaymentDataUseCase
import ru.tordarix.payment.repository.InsuranceRepositoryImpl
import ru.tordarix.zhkh.db.DBOperations

class InsuranceActivityViewModelFactory(context: Context) : ViewModelProvider.Factory {
    /**
     * Built once per factory on first access. Every use case below reads this property, so they
     * all share one repository and one DBOperations. LazyThreadSafetyMode.NONE skips locking, so
     * the one-instance guarantee holds only while the first read happens on a single thread.
     */
    private val insuranceRepository: InsuranceRepositoryImpl by lazy(LazyThreadSafetyMode.NONE) {
        InsuranceRepositoryImpl(
            dbOperations = DBOperations(context)
        )
    }

    /**
     * Each use case receives only the repository. Reading any of them forces the repository above
     * to be created first.
     */
    private val getInsuranceContractorDataUseCase: GetInsuranceContractorDataUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetInsuranceContractorDataUseCase(insuranceRepository = insuranceRepository)
    }

    private val getAccountDataUseCase: GetAccountDataUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetAccountDataUseCase(insuranceRepository = insuranceRepository)
    }

    private val getInsuranceConditionsDataUseCase: GetInsuranceConditionsData by lazy(LazyThreadSafetyMode.NONE) {
        GetInsuranceConditionsData(insuranceRepository = insuranceRepository)
    }

    private val getInsuranceCompanyUseCase: GetInsuranceCompanyUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetInsuranceCompanyUseCase(insuranceRepository = insuranceRepository)
    }

    private val getInsuranceAccountSettingsUseCase: GetInsuranceAccountSettingsUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetInsuranceAccountSettingsUseCase(
            insuranceRepository = insuranceRepository
        )
    }

    private val getPersonalInformationDataUseCase: GetPersonalInformationDataUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetPersonalInformationDataUseCase(
            insuranceRepository = insuranceRepository
        )
    }

    private val getInsurancePaymentDataUseCase: GetInsurancePaymentDataUseCase by lazy(LazyThreadSafetyMode.NONE) {
        GetInsurancePaymentDataUseCase(
            insuranceRepository = insuranceRepository
        )
    }

    private val saveInsurancePaymentDataUseCase: SaveInsurancePaymentDataUseCase by lazy(LazyThreadSafetyMode.NONE) {
        SaveInsurancePaymentDataUseCase(
            insuranceRepository = insuranceRepository
        )
    }

    private val updateInsurancePaymentDataUseCase: UpdateInsurancePaymentDataUseCase by lazy(LazyThreadSafetyMode.NONE) {
        UpdateInsurancePaymentDataUseCase(
            insuranceRepository = insuranceRepository
        )
    }

    /**
     * modelClass is not consulted, so whatever class is asked for, the result is an
     * InsuranceActivityViewModel. The cast to T is unchecked and erased at runtime, so a request
     * for another ViewModel type fails only where the caller uses the result as that type. Reading
     * the properties here is what triggers all of the lazy construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Arguments are matched by name. Two of them, conditions and personal information, differ
        // from the property names above.
        return InsuranceActivityViewModel(
            getInsuranceContractorDataUseCase = getInsuranceContractorDataUseCase,
            getAccountDataUseCase = getAccountDataUseCase,
            getInsuranceConditionsData = getInsuranceConditionsDataUseCase,
            getInsuranceCompanyUseCase = getInsuranceCompanyUseCase,
            getInsuranceAccountSettingsUseCase = getInsuranceAccountSettingsUseCase,
            getInsurancePaymentDataUseCase = getInsurancePaymentDataUseCase,
            getPersonalInformation = getPersonalInformationDataUseCase,
            saveInsurancePaymentDataUseCase = saveInsurancePaymentDataUseCase,
            updateInsurancePaymentDataUseCase = updateInsurancePaymentDataUseCase
        ) as T
    }
}
