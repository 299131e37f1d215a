/*
 * Mutable auto-payment parameters without defaults, so all twelve fields must be supplied.
 */
package ru.tordarix.payment.domain.models

/**
 * useFixedPayment is a String, not a Boolean; only cardId and paymentDay are Ints.
 */
data class AutoPaymentSetParams (
    var cardId:Int,
    var paymentSystemAlias:String,
    var autoPaymentName:String,
    var paymentAccountId:String,
    var paymentMethod:String,
    var paymentDay:Int,
    var paymentPurpose:String,
    var useFixedPayment:String,
    var fixedPaymentSum:String,
    var paymentLimit:String,
    var token:String,
    var email:String)
