/*
 * Main-page list item whose id() returns the constructor id, -1 by default.
 */
package ru.tordarix.zhkh.domain.models

data class DisabledCard(val id: Int = -1) : MainPageListItems {
    override fun id() = id
}
