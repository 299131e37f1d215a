/*
 * Pairs an app id with a display name and shows only the name as text.
 */
package ru.tordarix.zhkh.data

data class EmailAppItem(val appId: String, val name: String) {
    override fun toString(): String {
        return name
    }
}
