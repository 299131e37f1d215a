/*
 * Describes one work entry that Moshi reads from JSON, with the work_external_id key mapped to
 * workId, and that can pass between Android components as a Parcelable. It carries a price, an
 * optional parent reference and folder and active flags.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorksItem(
    val id: Int,
    @Json(name = "work_external_id")
    val workId: String,
    @field:Json(name = "name")
    val name: String,
    @field:Json(name = "price")
    val price: Double,
    @field:Json(name = "parent")
    val parent: String?,
    @field:Json(name = "isFolder")
    val isFolder: Boolean,
    @field:Json(name = "isActive")
    val isActive: Boolean
):Parcelable
