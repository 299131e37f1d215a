/*
 * A single ticket message that Moshi maps from snake_case JSON keys; every field is nullable and
 * mutable, and Parcelize makes it parcelable.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import ru.tordarix.vdgb_baseobjects.Date

@Parcelize
data class TicketMessage (

	@Json(name="ticket_id")
	var ticketId: String?,

	@Json(name="text")
	var text: String?,

	@Json(name="external_id")
	var externalId: String?,

	@Json(name="date")
	var date: Date?,

	@Json(name="author")
	var author: String?,

	@Json(name="direction")
	var direction: String?

): Parcelable
