/*
 * Mutable holder of insurance payer details and chosen conditions; text fields start empty and the
 * condition starts null.
 */
package ru.tordarix.payment.domain.models

import ru.tordarix.zhkh.data.insurance.InsuranceConditions

data class InsuranceData (
  var accountNumber: String = "",
  var firstName: String = "",
  var middleName: String = "",
  var lastName: String = "",
  var address: String = "",
  var email: String = "",
  var companyName: String = "",
  var condition: InsuranceConditions? = null,
)
