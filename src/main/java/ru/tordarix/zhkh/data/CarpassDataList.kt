/*
 * Carries the payload of a carpass reply: pass records, special types, one pass number and the
 * status list, all nullable.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class CarpassDataList(
    val code: String?,
    val message: String?,
    @Json(name = "carpass") val carpasses: List<CarpassData>?,
    @Json(name = "special_types") val serviceCars: List<ServiceCar>?,
    @Json(name = "number_pass") val numberPass: String?,
    @Json(name = "status") val statuses: List<CarpassStatus>?,
)
