/*
 * Common type for main page list entries; id() gives each item's identity.
 */
package ru.tordarix.zhkh.domain.models

interface MainPageListItems {
    fun id(): Any
}
