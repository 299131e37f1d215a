/*
 * Immutable record of one analytics transition, naming the action and the place it came from.
 */
package ru.tordarix.zhkh.logic.analytic

data class PayRequisitesAnalyticsTransition(
        val action: String,
        val from: String,
        val userType: String,
        val userId: String,
        val additionalData: String = "")
