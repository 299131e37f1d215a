/*
 * Fills an InsuranceData in place from payment data, mapping null fields to empty strings and
 * returning the same instance.
 */
@file:JvmName("InsuranceDataKt")

package ru.tordarix.payment.domain.models

import ru.tordarix.zhkh.data.insurance.InsurancePaymentData

fun InsuranceData.setPaymentData(paymentData: InsurancePaymentData): InsuranceData {
  // Account number, company name and condition keep their existing values.
  firstName = paymentData.firstName ?: ""
  middleName = paymentData.middleName ?: ""
  lastName = paymentData.lastName ?: ""
  address = paymentData.address ?: ""
  email = paymentData.email ?: ""

  return this
}
