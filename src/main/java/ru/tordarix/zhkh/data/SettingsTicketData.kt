/*
 * Maps the JSON key "settings_worklist" to a SettingsWorkList object.
 */
package ru.tordarix.zhkh.data

import com.squareup.moshi.Json

data class SettingsTicketData(
    @Json(name = "settings_worklist") val settingsWorklist: SettingsWorkList
)
