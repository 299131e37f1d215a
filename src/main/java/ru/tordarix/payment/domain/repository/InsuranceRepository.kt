package ru.tordarix.payment.domain.repository

import retrofit2.Response
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.ContractorData
import ru.tordarix.zhkh.data.InsuranceResponse
import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.data.insurance.InsuranceCompany
import ru.tordarix.zhkh.data.insurance.InsuranceConditions
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData
import ru.tordarix.zhkh.data.insurance.InsuranceSettings

/** Репозиторий данных страхования
 */
interface InsuranceRepository {
    /** Получение данных реквизитов страховой организации
     */
    fun getInsuranceCompany(insuranceExternalId:String):InsuranceCompany?
    /**
     * Получение лицевого счета
     */
    fun getAccountData(accountId:String):Account
    /** Получение условий страхования
     */
    fun getInsuranceConditions(insuranceExternalId:String):InsuranceConditions?

    /** Сохранение данных оплаты страхования для лицевого счета
     */
    fun saveInsurancePaymentData(insurancePaymentData: InsurancePaymentData, accountId:String)

    /** Получение настроек страхования для лицевого счета
     */
    fun getInsuranceAccountSettings(accountId:String):InsuranceSettings?
    /**
     * Like the company, conditions and settings getters above, these lookups return nullable
     * results, so callers must handle absent data.
     */
    fun getInsuranceContractorData(accountId:String):ContractorData?
    fun getPersonalInformationData(personalInformationId:Int):PersonalInformationData?
    fun updateInsurancePaymentData(insurancePaymentData: InsurancePaymentData, insurancePaymentId:Int)
    fun getInsurancePaymentData(insurancePaymentId:Int):InsurancePaymentData?

    /** Последняя успешная оплата страхования по лицевому счету, null если её нет
     */
    fun getInsurancePayHistory(accountId:String):PayHistory?

    /** Страхование для пользователя без привязанного лицевого счета (clients/settings/strangers)
     */
    suspend fun getStrangeInsuranceFromService(token:String):Response<InsuranceResponse>

    /** Сохранение признака страхования, страховых компаний и условий страхования
     */
    fun saveInsuranceSettings(accountId:String, insuranceActive:String)
    fun saveInsuranceCompanies(insuranceCompanies:List<InsuranceCompany>)
    fun saveInsuranceConditions(insuranceConditions:List<InsuranceConditions>, accountId:String)
}
