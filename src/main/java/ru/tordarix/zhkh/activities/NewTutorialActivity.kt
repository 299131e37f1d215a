package ru.tordarix.zhkh.activities

private const val APP_OK_KEY = "YOUR_OK_APP_KEY" // OK Auth
private const val APP_OK_ID = "YOUR_OK_APP_ID" // OK Auth
/**
 * The redirect URI is the okauth scheme followed by "ok" and the app ID, so it must change
 * together with APP_OK_ID.
 */
private const val REDIRECT_OK_URI = "okauth://okYOUR_OK_APP_ID"
private const val DURATION_TIME = 600L
/**
 * Provider codes 1–5 are distinct, so a returned result shows which sign-in it belongs to.
 */
private const val GOOGLE_AUTHORIZATION = 1
private const val SIGN_IN_ROCKET_NUMBER = 1
private const val VK_AUTHORIZATION = 2
private const val OK_AUTHORIZATION = 3
private const val YANDEX_AUTHORIZATION = 4
private const val MAIL_RU_AUTHORIZATION = 5
private const val SECOND_ROCKET_NUMBER = 0
private const val REQUEST_GOOGLE_PLAY_SERVICES = 9000
private const val GOOGLE_SERVICES_ERROR = "This app requires Google Play Services. Please install Google Play Services on your device and relaunch this app."
