package ru.tordarix.zhkh.logic.analytic

/**
 * Counts are stored as given; nothing here checks range or consistency.
 */
data class UserInfoCount(
    val accounts: Int, // Количество лицевых счетов
    val templates: Int, // Количество шаблонов
    val all: Int // Общее количество услуг
)
