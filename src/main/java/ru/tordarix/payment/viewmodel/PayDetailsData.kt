/*
 * Carries payment details; five plain text fields default to empty strings, while the five styled
 * fields must be given values.
 */
package ru.tordarix.payment.viewmodel

import android.text.SpannableString

/**
 * All fields are var, so callers may change them after construction.
 */
data class PayDetailsData(
        var templateName: String = "",
        var contractorName: String = "",
        var paymentAddress: String = "",
        var inn: String = "",
        var paymentReceiver: String = "",
        var personalNumber: SpannableString,
        var payerAddress: SpannableString,
        var paymentSystem:SpannableString,
        var amountResult: SpannableString,
        var transactionDate: SpannableString
)
