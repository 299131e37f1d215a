/*
 * Reads and writes insurance data for an account in local storage: contractor data, companies,
 * conditions, settings, payment data and the account's personal information. Companies and
 * conditions are turned back into org.json arrays before they are stored. Saving payment data
 * takes three storage calls in a fixed order that link the new row to the account. The latest
 * insurance payment is picked from the account's stored pay history. The server request builds a
 * fresh Retrofit client on every call.
 */
package ru.tordarix.payment.repository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response
import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.zhkh.App
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.data.InsuranceResponse
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.data.insurance.InsuranceCompany
import ru.tordarix.zhkh.data.insurance.InsuranceConditions
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData
import ru.tordarix.zhkh.data.insurance.InsuranceSettings
import ru.tordarix.zhkh.db.DBOperations
import ru.tordarix.zhkh.logic.PreferencesUtils
import ru.tordarix.zhkh.service.InsuranceApi
import ru.tordarix.zhkh.service.RetrofitFactory

/**
 * Payment system code of an insurance payment in the history, and the status of a successful one.
 */
private const val INSURANCE_PAYMENT_SYSTEM = "3"
private const val PAY_STATUS_SUCCESS = "1"

/**
 * All reads and writes run synchronously on the caller's thread, with no dispatcher switch; only
 * the server request moves to Dispatchers.IO.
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
        dbOperations.saveInsurancePaymentData(insurancePaymentData)
        // This call must come after the insert, since the newest row's id is taken to be the one
        // just saved. The link is right only if no other insert happens between the two calls.
        val lastIdFromInsurancePaymentData = dbOperations.getLastIdFromInsurancePaymentData()
        // Attaches that payment-data id to the account, so a later getInsurancePaymentData can
        // find it.
        dbOperations.setInsurancePaymentDataId(lastIdFromInsurancePaymentData, accountId)
    }

    /**
     * The stored history of the account, latest start date first.
     */
    override fun getInsurancePayHistory(accountId: String): PayHistory? {
        // Keeps only entries with payment system "3" and status "1", then returns the one with the
        // latest start date, or null if none match. A missing start date counts as 0, so for
        // matching dates null, 1000 and 2000 ms the 2000 entry wins. On a tie, maxByOrNull keeps
        // the first one.
        return dbOperations.getPayHistory(accountId)
            .filter { it.paymentSystem == INSURANCE_PAYMENT_SYSTEM && it.status == PAY_STATUS_SUCCESS }
            .maxByOrNull { it.startDate?.timeInMillis ?: 0L }
    }

    /**
     * Asks the backend (server_url) on Dispatchers.IO; the Response is returned unchecked.
     */
    override suspend fun getStrangeInsuranceFromService(token: String): Response<InsuranceResponse> =
        withContext(Dispatchers.IO) {
            // The URL is read from preferences on each call, so a changed server address applies
            // to the next request.
            val serverUrl = PreferencesUtils.getInstance(App.app()).serverURL
            // A new Retrofit instance and InsuranceApi proxy are created every time rather than
            // reused.
            RetrofitFactory.payRetrofit(serverUrl).create(InsuranceApi::class.java)
                .getStrangeInsurance(token)
        }

    override fun saveInsuranceSettings(accountId: String, insuranceActive: String) {
        dbOperations.saveInsuranceAccountSettings(accountId, insuranceActive)
    }

    /**
     * The database stores companies and conditions from the server's JSON, so they go back into
     * that form under the server's keys.
     */
    override fun saveInsuranceCompanies(insuranceCompanies: List<InsuranceCompany>) {
        val companies = JSONArray()
        insuranceCompanies.forEach {
            // With org.json, put with a null value removes the key, so a company with no email
            // simply lacks "email". bankBik is written under "bik".
            companies.put(
                JSONObject()
                    .put("external_id", it.externalId)
                    .put("name", it.name)
                    .put("inn", it.inn)
                    .put("kpp", it.kpp)
                    .put("bank_acc", it.bankAcc)
                    .put("bank", it.bank)
                    .put("bik", it.bankBik)
                    .put("corr_acc", it.corrAcc)
                    .put("activity", it.activity)
                    .put("address", it.address)
                    .put("phone", it.phone)
                    .put("email", it.email)
                    .put("website", it.website)
            )
        }
        // The whole array is passed to storage in one call.
        dbOperations.saveInsuranceCompany(companies)
    }

    override fun saveInsuranceConditions(
        insuranceConditions: List<InsuranceConditions>,
        accountId: String
    ) {
        val conditions = JSONArray()
        insuranceConditions.forEach {
            // A null sum is written as 0.0, and the others are converted with doubleValue().
            // ofertaUtl is written under "oferta_url" and companyExternalId under
            // "insurance_company_external_id".
            conditions.put(
                JSONObject()
                    .put("external_id", it.externalId)
                    .put("payment_sum", it.paymentSum?.doubleValue() ?: 0.0)
                    .put("payout_sum", it.payoutSum?.doubleValue() ?: 0.0)
                    .put("construction_sum", it.constructionSum?.doubleValue() ?: 0.0)
                    .put("personal_estate_sum", it.personalEstateSum?.doubleValue() ?: 0.0)
                    .put("responsibility_sum", it.responsibilitySum?.doubleValue() ?: 0.0)
                    .put("conditions_url", it.conditionsUrl)
                    .put("insurance_company_external_id", it.companyExternalId)
                    .put("oferta_url", it.ofertaUtl)
                    .put("info_doc_url", it.infoDocUrl)
            )
        }
        // Unlike companies, conditions are stored against the given account.
        dbOperations.saveInsuranceConditions(conditions, accountId)
    }
}
