package ru.tordarix.zhkh.data

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * Данные, которые пользователь вводит для фильтрации ссобщений
 * @param ticketId идентификатор запроса, позволяющий отфильтровать только один запросм
 * по нему вместе с ответами
 */
@Parcelize
data class FilterMessageData(@Json(name = "ticket_id") val ticketId: String) : Parcelable
