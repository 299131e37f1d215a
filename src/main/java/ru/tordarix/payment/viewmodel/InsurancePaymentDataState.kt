/*
 * States passed around insurance payment data: loaded payment or personal data to show, an update
 * tied to a record id, a save signal with no payload, and a message confirming an update.
 */
package ru.tordarix.payment.viewmodel

import ru.tordarix.zhkh.data.PersonalInformationData
import ru.tordarix.zhkh.data.insurance.InsurancePaymentData

sealed class InsurancePaymentDataState {
    class SetInsurancePaymentData(val insurancePaymentData: InsurancePaymentData) :
        InsurancePaymentDataState()

    class SetPersonalInformationData(val personalInformationData: PersonalInformationData) :
        InsurancePaymentDataState()

    class UpdateInsurancePaymentData(
        val insurancePaymentDataId: Int,
        val insurancePaymentData: InsurancePaymentData
    ) : InsurancePaymentDataState()

    object SaveInsurancePaymentData : InsurancePaymentDataState()

    class InsurancePaymentDataIsUpdated(val message: String) : InsurancePaymentDataState()
}
