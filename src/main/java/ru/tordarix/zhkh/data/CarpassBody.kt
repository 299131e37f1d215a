/*
 * Moshi request body for a car pass action; params has no @Json name, so its JSON key stays
 * params.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class CarpassBody(
    @Json(name = "token") val token:String,
    @Json(name = "structure_type") val structure_type:String,
    @Json(name = "number_pass") val number_pass:String,
    @Json(name = "action") val action:String,

    val params:List<CarpassData>
)
