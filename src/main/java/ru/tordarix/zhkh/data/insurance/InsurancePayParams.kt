/*
 * Bundles a company INN, payer details and a payout sum, all defaulted.
 */
package ru.tordarix.zhkh.data.insurance

data class InsurancePayParams(
    val companyInn:String="",
    val insurancePaymentData: InsurancePaymentData = InsurancePaymentData("","","","",""),
    val payoutSum: Double = 0.0
)
