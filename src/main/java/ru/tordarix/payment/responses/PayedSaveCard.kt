/*
 * Payload carrying "operation_id" as a non-null Int with no default value.
 */
package ru.tordarix.payment.responses

import com.squareup.moshi.Json

data class PayedSaveCard
(
    @Json(name = "operation_id") val operationId : Int
)
