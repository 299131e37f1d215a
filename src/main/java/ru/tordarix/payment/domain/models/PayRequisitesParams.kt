/*
 * Groups a QR payload, token, payment method and pay-system alias together, with no defaults.
 */
package ru.tordarix.payment.domain.models

import ru.tordarix.payment.models.PaymentMethods

data class PayRequisitesParams (
    var qrData: QrData,
    var token: String,
    var paymentMethod: PaymentMethods,
    var paySystemAlias: String
)
