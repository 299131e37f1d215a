/*
 * Mutable payment recipient requisites; every field defaults to an empty string.
 */
package ru.tordarix.payment.domain.models

data class RecipientData (
    var name : String = "",
    var inn : String = "",
    var kpp : String = "",
    var bik : String = "",
    var corrAcc : String = "",
    var bankName : String = "",
    var bankAcc : String = ""

)
