/*
 * Callbacks through which the contractor list reports taps on contractors, insurance entries and
 * pay-by-requisites actions.
 */
package ru.tordarix.payment.adapters

import ru.tordarix.zhkh.data.ContractorData

interface ContractorsClickListener {
  fun onPayByRequisitesSelect()
  fun onContractorSelect(data: ContractorData)
  fun onInsuranceSelect(insuranceData: ContractorData)
  fun onPayContractorByRequisites()
}
