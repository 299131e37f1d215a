/*
 * Groups the condition and company lists; an absent key gives an empty list rather than a parse
 * failure.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class InsuranceResponseInsurance(
    @Json(name = "conditions")
    val conditions: List<InsuranceResponseConditions> = emptyList(),
    @Json(name = "companies")
    val companies: List<InsuranceResponseCompanies> = emptyList()
)
