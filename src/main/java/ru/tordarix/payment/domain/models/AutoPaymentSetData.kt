/*
 * Immutable auto-payment values; every field is required and non-null, and day is the only Int.
 */
package ru.tordarix.payment.domain.models

data class AutoPaymentSetData (val name:String, val day:Int, val modePayment:String, val amount:String, val email:String, val accountId:String)
