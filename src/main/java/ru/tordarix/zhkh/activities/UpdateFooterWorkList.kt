/*
 * Callback for components whose footer must be refreshed on request.
 */
package ru.tordarix.zhkh.activities

interface UpdateFooterWorkList {
    fun updateFooter()
}
