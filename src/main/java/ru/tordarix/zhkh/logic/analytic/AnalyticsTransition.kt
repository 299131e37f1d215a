package ru.tordarix.zhkh.logic.analytic

data class AnalyticsTransition(
    val action: String = "", // Действие по которому был совершен переход
    val from: String = "", // Откуда
    val userType: String = "", // Тип зарегистрированности
    val userId: String = "", // id пользователя
    val additionalData: String = "", // Дополнительные данные
) {
    /**
     * Spaces become underscores, e.g. "tap banner" gives "tap_banner".
     */
    fun getActionTransition(): String = action.replace(" ", "_")
}
