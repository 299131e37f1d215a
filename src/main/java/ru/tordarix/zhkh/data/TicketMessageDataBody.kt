/*
 * Holds a nullable TicketMessage list under the JSON key tickets_messages, parcelable through
 * Parcelize.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class TicketMessageDataBody (

	@Json(name="tickets_messages")
	var ticketMessages: List<TicketMessage>?
) : Parcelable
