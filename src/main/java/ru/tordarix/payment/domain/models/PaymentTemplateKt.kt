@file:JvmName("PaymentTemplateKt")

package ru.tordarix.payment.domain.models

fun PaymentTemplate.getOrganizationInformation(): String {
    return String.format(
        "%s, \nИНН %s, р/с %s в %s БИК %s",
        this.organizationName,
        this.inn,
        this.bankAcc,
        this.bankName,
        this.bik
    )
}

/**
 * Arguments are positional in QrData's order: corrAcc precedes bankName and bankAcc. The last four
 * are empty or zero.
 */
fun PaymentTemplate.mapToQrData() : QrData{
    return QrData(
        organizationName,
        inn,
        kpp,
        bik,
        corrAcc,
        bankName,
        bankAcc,
        payerName,
        personalNumber,
        payerAddress,
        paymentSum,
        "",
        "",
        0.0,
        ""
    )
}
