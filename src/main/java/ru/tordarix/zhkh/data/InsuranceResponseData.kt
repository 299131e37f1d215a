/*
 * Wraps the optional insurance object, which stays null when its key is absent.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class InsuranceResponseData(
    @Json(name = "insurance")
    val insurance: InsuranceResponseInsurance?
)
