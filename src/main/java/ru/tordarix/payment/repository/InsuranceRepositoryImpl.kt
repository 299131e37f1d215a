package ru.tordarix.payment.repository

import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.data.insurance.InsuranceCompany
import ru.tordarix.zhkh.data.insurance.InsuranceConditions
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData
import ru.tordarix.zhkh.data.insurance.InsuranceSettings
import ru.tordarix.zhkh.db.DBOperations

/**
 * All reads and writes run synchronously on the caller's thread, with no dispatcher switch.
 */
class InsuranceRepositoryImpl(private val dbOperations: DBOperations) :
    InsuranceRepository {
    override fun getInsuranceContractorData(accountId: String): ContractorData? {
        return dbOperations.getInsuranceContractorData(accountId)
    }

    override fun getInsuranceConditions(insuranceExternalId: String): InsuranceConditions? {
        return dbOperations.getInsuranceConditions(insuranceExternalId)
    }

    override fun getInsuranceCompany(insuranceExternalId: String): InsuranceCompany? {
        return dbOperations.getInsuranceCompany(insuranceExternalId)
    }

    override fun getInsuranceAccountSettings(accountId: String): InsuranceSettings? {
        return dbOperations.getInsuranceAccountSettings(accountId)
    }

    /**
     * Unlike the other lookups, this one is declared non-null.
     */
    override fun getAccountData(accountId: String): Account {
        return dbOperations.getAccount(accountId)
    }

    override fun getPersonalInformationData(personalInformationId: Int): PersonalInformationData? {
        return dbOperations.getPersonalInformation(personalInformationId)
    }

    override fun getInsurancePaymentData(insurancePaymentId: Int): InsurancePaymentData? {
        return dbOperations.getInsurancePaymentData(insurancePaymentId)
    }

    override fun updateInsurancePaymentData(
        insurancePaymentData: InsurancePaymentData,
        insurancePaymentId: Int
    ) {
        dbOperations.updateInsurancePaymentData(insurancePaymentData, insurancePaymentId)
    }

    override fun saveInsurancePaymentData(
        insurancePaymentData: InsurancePaymentData,
        accountId: String
    ) {
        // The new row's id is read back as the last inserted id. So the save must come before the
        // read, and the read before linking that id to accountId. Any other insert between these
        // calls would change which id gets linked.
        dbOperations.saveInsurancePaymentData(insurancePaymentData)
        val lastIdFromInsurancePaymentData = dbOperations.getLastIdFromInsurancePaymentData()
        dbOperations.setInsurancePaymentDataId(lastIdFromInsurancePaymentData, accountId)
    }
}
