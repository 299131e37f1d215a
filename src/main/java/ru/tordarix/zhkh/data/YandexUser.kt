/*
 * Holds the login, id, client_id and psuid strings of a Yandex user.
 */
package ru.tordarix.zhkh.data

data class YandexUser(
    val login: String,
    val id: String,
    val client_id: String,
    val psuid: String
)
