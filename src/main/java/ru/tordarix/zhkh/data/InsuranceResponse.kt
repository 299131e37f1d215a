package ru.tordarix.zhkh.data

import com.squareup.moshi.JsonClass
import ru.tordarix.zhkh.data.counters.Error

/**
 * Ответ сервера
 * @param [success] результат
 * @param [error] модель с информацией об ошибке
 * @param [data] результат запроса
 */
@JsonClass(generateAdapter = true)
data class InsuranceResponse(
    val success: Boolean,
    val data: InsuranceResponseData,
    val error: Error
)
