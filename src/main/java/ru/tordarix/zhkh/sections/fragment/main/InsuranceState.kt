/*
 * Closed set of states for the main-screen insurance panel; MainFragment.processInsuranceStatus
 * has a branch for every subtype, so adding one means adding a branch there.
 */
package ru.tordarix.zhkh.sections.fragment.main

import ru.tordarix.zhkh.domain.models.InsuranceMainPageData

sealed class InsuranceState {
    data object NotConnected: InsuranceState()
    data object Disabled: InsuranceState()
    data class Connected( val insuranceData: InsuranceMainPageData): InsuranceState()
    data class Ended(val currentPeriod: String, val nextPeriod: String): InsuranceState()
    data class Reminder(
        val days: Int,
        val currentPeriod: String,
        val nextPeriod: String,
        val trackValue: Int,
    ): InsuranceState()
}
