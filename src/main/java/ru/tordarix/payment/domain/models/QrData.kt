/*
 * Holds payment fields as a mutable, parcelable model that can be passed between Android
 * components, and splits it into RecipientData for the bank side and PayerData for the payer.
 */
package ru.tordarix.payment.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every field has a default of an empty string or zero, so QrData() builds with no arguments; kpp
 * is the only nullable field.
 */
@Parcelize
data class QrData(
    var name: String = "",
    var inn: String = "",
    var kpp: String? = "",
    var bik: String = "",
    var corrAcc: String = "",
    var bank: String = "",
    var bankAcc: String = "",
    var fio: String = "",
    var accountNumber: String = "",
    var payerAddress: String = "",
    var amount: Double = 0.0,
    var description: String = "",
    var region: String = "",
    var fee: Double = 0.0,
    var accessCode: String = ""
): Parcelable

/**
 * A null kpp becomes an empty string here; the arguments are positional, so their order must
 * follow RecipientData's constructor.
 */
fun QrData.mapToRecipientData() = RecipientData(
    this.name,
    this.inn,
    this.kpp ?: "",
    this.bik,
    this.corrAcc,
    this.bank,
    this.bankAcc
)

fun QrData.mapToPayerData() = PayerData(
    this.fio,
    this.accountNumber,
    this.payerAddress
)

// Falls back to the account number when no description is set
fun QrData.getDescription(): String = if (this.description.isEmpty()) accountNumber else description
