/*
 * Callbacks reporting two consent flags and two URLs.
 */
package ru.tordarix.zhkh.adapters

/**
 * Интерфейс для обратного вызова
 *
 */
interface ConsentsTutorial {
    fun consentPolitics(isConsent : Boolean)
    fun consentPls(isConsent: Boolean)
    fun adsUrl(url: String)
    fun serverUrl(url: String)
}
