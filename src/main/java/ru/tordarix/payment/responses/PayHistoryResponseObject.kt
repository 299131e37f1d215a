/*
 * Wraps the payment history list; without a @Json name, the list maps by its property name.
 */
package ru.tordarix.payment.responses

import ru.tordarix.payment.models.PayHistory

class PayHistoryResponseObject
(
    val response: List<PayHistory>? = null
)
