/*
 * Holds a default flag, a source URL and a source name.
 */
package ru.tordarix.zhkh.data

data class Sources(val default: Boolean, val urlSource: String, val name_source: String)
