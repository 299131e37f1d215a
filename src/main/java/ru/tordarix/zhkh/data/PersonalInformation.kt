/*
 * Holds one nullable ID, which Moshi reads from the JSON key contacts_information_id.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class PersonalInformation(
    @Json(name = "contacts_information_id")
    val counterInformationId: String?,
)
