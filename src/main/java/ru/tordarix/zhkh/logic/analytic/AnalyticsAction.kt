package ru.tordarix.zhkh.logic.analytic

data class AnalyticsAction(
    val action: String = "", // Действие пользователя
    val userType: String = "", // Тип зарегистрированности
    val userId: String = "", // id пользователя
    val additionalData: String = "", // Дополнительные данные
    val result: String = "" // Результат
) {
    /**
     * Spaces become underscores, e.g. "open menu" gives "open_menu".
     */
    fun getActionUnderscore(): String = action.replace(" ", "_")
}
