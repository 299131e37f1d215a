/*
 * Models the JSON payload read by Moshi with all fields nullable, and converts its DataQR into
 * QrData, replacing any missing value with an empty string or 0.0.
 */
package ru.tordarix.payment.domain.models

import com.squareup.moshi.Json

data class QrDataResponse(
    @Json(name = "type_action")
    val typeAction: String? = null,

    @Json(name = "account_id")
    val accountId: String? = null,

    @Json(name = "data_qr")
    val dataQr: DataQR? = null,

    @Json(name = "easy_auth")
    val easyAuth: EasyAuth? = null
)

/**
 * fee is not passed, so it keeps QrData's 0.0 default; kpp falls back to an empty string, so
 * QrData built here never has a null kpp.
 */
fun DataQR.mapToQrData() = QrData(
    name = this.name ?: "",
    inn = this.inn ?: "",
    kpp = this.kpp ?: "",
    bik = this.bik ?: "",
    corrAcc = this.corrAcc ?: "",
    bank = this.bank ?: "",
    bankAcc = this.bankAcc ?: "",
    fio = this.payerFio,
    accountNumber = this.accountNumber ?: "",
    payerAddress = this.payerAddress ?: "",
    amount = this.amount ?: 0.0,
    description = this.description ?: "",
    region = this.regionCode ?: "",
    accessCode = this.accessCode ?: ""
)
