package ru.tordarix.zhkh.data

import android.annotation.SuppressLint
import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Тело запроса сообщений
 * Возвращает список сообщений текущего участника.
 * @param participant "email" | "phone"
 * @param requestId id запроса, по которому будут выбраны все связанные с ним сообщения
 */
@Parcelize
data class GetTicketMessageBody(
    val token: String,
    val participant: String,
    val limit: Int?,
    @SuppressLint("UnknownNullness")
    @Json(name = "request_id") val requestId: String?,
    @SuppressLint("UnknownNullness")
    @Json(name = "additional_data")
    val additionalData: TicketMessageAdditionalData?
): Parcelable
