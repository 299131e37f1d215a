/*
 * Payer name parts, email and address, each nullable and without defaults.
 */
package ru.tordarix.zhkh.data.insurance

data class InsurancePaymentData (
    val firstName: String?,
    val middleName: String?,
    val lastName: String?,
    val email: String?,
    val address: String?
)
