/*
 * Holds a payer's name, personal account and address, each mutable and defaulting to empty.
 */
package ru.tordarix.payment.domain.models

data class PayerData (
    var fio : String = "",
    var personalAcc : String = "",
    var address: String = ""
)
