/*
 * Lists the three steps of the requisites payment flow; only the recipient step carries data, the
 * QR data it shows.
 */
package ru.tordarix.payment.activities.pay_requisites

import ru.tordarix.payment.domain.models.QrData

sealed class PayRequisitesScreenState {
    data class ShowRecipientPayRequisitesScreen(val qrData: QrData): PayRequisitesScreenState()
    data object ShowPayerPayRequisitesScreen : PayRequisitesScreenState()
    data object ShowPaymentPayRequisitesScreen : PayRequisitesScreenState()
}
