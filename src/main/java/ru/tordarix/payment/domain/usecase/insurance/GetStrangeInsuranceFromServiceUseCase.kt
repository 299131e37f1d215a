/*
 * Fetches a token, then requests insurance settings from the service. When the response reports
 * success and carries an insurance block, it stores them for the account. The request runs in a
 * new coroutine on the main dispatcher, so the caller gets no result or completion signal. Token
 * failures only print their message.
 */
package ru.tordarix.payment.domain.usecase.insurance

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.zhkh.data.insurance.mapToInsuranceCompanyList
import ru.tordarix.zhkh.data.insurance.mapToInsuranceConditionsList
import ru.tordarix.zhkh.service.Authentication

class GetStrangeInsuranceFromServiceUseCase(private val repository: InsuranceRepository) {

    fun execute(accountId: String) {
        Authentication.getToken(
            onSuccess = { jwt ->
                CoroutineScope(Dispatchers.Main).launch {
                    val response = repository.getStrangeInsuranceFromService(jwt)
                    if (response.body()?.success == true) {
                        val data = response.body()?.data
                        if (data?.insurance != null){
                            val companies = data.insurance.companies
                            val conditions = data.insurance.conditions
                            // Marks insurance as enabled with "Y" before saving the mapped
                            // companies and conditions.
                            repository.saveInsuranceSettings(accountId, "Y")
                            repository.saveInsuranceCompanies(companies.mapToInsuranceCompanyList())
                            repository.saveInsuranceConditions(conditions.mapToInsuranceConditionsList(), accountId)
                        }
                    }
                }
            },
            onFailure = {
                print(it.message)
            }
        )
    }
}
