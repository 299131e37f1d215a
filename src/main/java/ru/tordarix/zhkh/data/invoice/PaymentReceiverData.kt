/*
 * Invoice recipient details; only invoiceId is required, and the other fields may be null.
 */
package ru.tordarix.zhkh.data.invoice

data class PaymentReceiverData(
    val invoiceId: String,
    val type: String?,
    val name: String?,
    val inn: String?,
    val phone: String?,
    val address: String?,
    val requisites: String?
)
