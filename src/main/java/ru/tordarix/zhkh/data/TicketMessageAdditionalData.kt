/*
 * Wraps an optional FilterMessageData under the JSON key filter, parcelable through Parcelize.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class TicketMessageAdditionalData (

	@Json(name="filter")
	val filter: FilterMessageData?
) : Parcelable
