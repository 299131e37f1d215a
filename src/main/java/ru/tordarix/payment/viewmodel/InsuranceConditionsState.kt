/*
 * Outcomes of loading insurance conditions for the screen: an invalid link, a link to show, or the
 * conditions data to display.
 */
package ru.tordarix.payment.viewmodel

import ru.tordarix.zhkh.data.insurance.InsuranceConditions

sealed class InsuranceConditionsState {
    object ConditionsUrlIsNotValid: InsuranceConditionsState()

    class ShowConditionsUrl(val conditionsUrl: String) : InsuranceConditionsState()

    class SetupInsuranceConditionsInfo(val insuranceConditions: InsuranceConditions) : InsuranceConditionsState()
}
