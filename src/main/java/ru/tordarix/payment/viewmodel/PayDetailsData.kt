package ru.tordarix.payment.viewmodel

import android.text.SpannableString

/**
 * Text fields default to empty; the five span fields have no defaults and must be given.
 */
data class PayDetailsData(
        var invoiceName: String = "",
        var organization: String = "",
        var address: String = "",
        var inn: String = "",
        var requisites: String = "",
        var payInfoDataSpan: SpannableString,
        var addressSpan: SpannableString,
        var paymentSystemSpan:SpannableString,
        var amountResultSpan: SpannableString,
        var dateSpan: SpannableString
)
