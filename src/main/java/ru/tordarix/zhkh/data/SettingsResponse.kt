/*
 * Holds a success flag with optional ticket settings data and an optional error.
 */
package ru.tordarix.zhkh.data

data class SettingsResponse(
    val success: Boolean,
    val data: SettingsTicketData?,
    val error: SettingsError?
)
