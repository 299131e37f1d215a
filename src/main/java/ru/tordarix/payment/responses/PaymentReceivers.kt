/*
 * Wraps the receiver accounts read from the "payment_accounts" key, with a null default.
 */
package ru.tordarix.payment.responses

import com.squareup.moshi.Json
import ru.tordarix.payment.models.PayReceiver

class PaymentReceivers
(
    @Json(name = "payment_accounts") val payReceivers: List<PayReceiver>? = null
)
