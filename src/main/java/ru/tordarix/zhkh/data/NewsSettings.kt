/*
 * Parcelable news settings that hold a mode and a site address, which is turned into an https URL.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NewsSettings(
    val mode: Int,
    val siteUrl: String,
) : Parcelable {

    fun getFullNewsUrl(): String {
        return when {
            siteUrl.contains("http") && !siteUrl.contains("https") -> {
                siteUrl.replace("http", "https")
            }
            !siteUrl.contains("https") && siteUrl.isNotEmpty() -> {
                "https://$siteUrl"
            }
            else -> {
                siteUrl
            }
        }
    }
}
