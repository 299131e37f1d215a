/*
 * Cart work line used both for Moshi JSON and for Parcelable transfer between Android components.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * The Kotlin field work_id reads and writes the JSON key work_external_id; only amount can change
 * after construction.
 */
@Parcelize
data class CartWorkOrderItem(@Json(name = "work_external_id") val work_id: String, @Json(name = "name") val name: String,
                        @Json(name = "price") val price: Double, @Json(name = "amount") var amount: Int):Parcelable
