package ru.tordarix.zhkh.data

data class CarpassSettings(
    val isActive: Boolean,
    val url: String?,
) {
    val fullUrl: String
        get() = "https://$url"
}
