/*
 * Raw tariff entry from JSON; every field is a string, and mapToTariff converts it to numbers.
 */
package ru.tordarix.zhkh.data.counters

import com.squareup.moshi.Json

data class TariffsResponse(
	@Json(name = "name") val name: String?,
	@Json(name = "price") val price: String?,
	@Json(name = "tariff_num") val tariffNum: String?,
	@Json(name = "value") val value: String?,
	@Json(name = "amount") val amount: String?
)
