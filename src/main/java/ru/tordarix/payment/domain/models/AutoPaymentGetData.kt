/*
 * Holds editable auto-payment form values; only the two selector lists lack defaults and must be
 * passed.
 */
package ru.tordarix.payment.domain.models

/**
 * Each nullable text field defaults to an empty string, and each position to 0.
 */
data class AutoPaymentGetData (
    var name:String? ="",
    var receiptName:String? ="",
    var receiptRequisites:String? ="",
    var daySelectorList: List<String>,
    var dayPosition:Int? =0,
    var typeSelector: List<String>,
    var typePosition:Int? =0,
    var email:String? ="",
    var card: String? ="",
    var amount:String? =""
)
