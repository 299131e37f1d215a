/*
 * Insurance flag and data id; the flag is "N" only when omitted.
 */
package ru.tordarix.zhkh.data.insurance

data class InsuranceSettings (
    val insuranceActivity: String? = "N",
    val insurancePaymentDataId: Int?
)
