package ru.tordarix.zhkh.logic.authorization

/**
 * Prefix for login errors; YANDEX and ODNOKLASSNIKI are in the form that follows it.
 */
private const val ERROR_LOGIN_FAILURE_VIA = "Не удалось авторизоваться с помощью "
private const val MAIL_RU = "Mail Ru"
private const val YANDEX = "Яндекса"
private const val ODNOKLASSNIKI = "Одноклассников"
private const val DATA_ERROR = "Ошибка данных."
private const val TAG = "TutorialActivity"
