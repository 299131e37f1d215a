/*
 * Personal information response envelope; unlike the news one, none of its fields are nullable.
 */
package ru.tordarix.zhkh.data

import ru.tordarix.zhkh.data.counters.Error

data class PersonalInformationResponse(
    val success: Boolean,
    val data: PersonalInformation,
    val error: Error
)
