/*
 * Holds one meter entry as parsed from JSON, with Moshi's @Json names mapping snake_case keys to
 * properties; every field is nullable, and mapToCounterList later converts them into a domain
 * Counter, parsing dates and numeric strings.
 */
package ru.tordarix.zhkh.data.counters

import com.squareup.moshi.Json

data class CountersDataList(
	@Json(name = "id") val id: String?,
	@Json(name = "meter_name") val meterName: String?,
	@Json(name = "name") val name: String?,
	@Json(name = "unit") val unit: String?,
	@Json(name = "consumption") val consumption: String?,
	@Json(name = "verification_date") val verificationDate: String?,
	@Json(name = "max_charge1") val maxCharge1: Double? = 0.0,
	@Json(name = "max_charge2") val maxCharge2: Double? = 0.0,
	@Json(name = "max_charge3") val maxCharge3: Double? = 0.0,
	@Json(name = "dont_receive_values_from_user") val dontReceiveValuesFromUser: String? = "N",
	@Json(name = "last_send_readings_date") val lastSendReadingsDate: String?,
	@Json(name = "tariffs") val tariffs: List<TariffsResponse>?
)
