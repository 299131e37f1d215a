/*
 * Immutable record of one analytics event about payment requisites: action, user, optional extra
 * data and result.
 */
package ru.tordarix.zhkh.logic.analytic

data class PayRequisitesAnalyticsAction(
        val action: String,
        val userType: String,
        val userId: String,
        val additionalData: String = "",
        val result : String)
