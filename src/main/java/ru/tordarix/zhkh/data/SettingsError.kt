/*
 * Holds an error code and message; either one may be null.
 */
package ru.tordarix.zhkh.data

data class SettingsError (val code: String?, val message: String?)
