/*
 * Moshi maps the payment_systems JSON key here; a missing key leaves the list null.
 */
package ru.tordarix.payment.domain.models

import com.squareup.moshi.Json
import ru.tordarix.payment.models.PaySystem

class PaymentSystems (
    @Json(name = "payment_systems") val paymentSystems: List<PaySystem>? = null
)
