/*
 * Holds the update flag, release notes, source list and app version string.
 */
package ru.tordarix.zhkh.data

data class AppSettings(
    val needToUpdate: Boolean,
    val releaseNotes: String,
    val sources: ArrayList<Sources>,
    val versionApp: String
)
