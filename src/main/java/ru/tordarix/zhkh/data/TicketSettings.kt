/*
 * Holds ticket settings: isActive and worklistIsActive can change, while participant is fixed and
 * may be null.
 */
package ru.tordarix.zhkh.data

data class TicketSettings(
        var isActive: Boolean,
        val participant: String?,
        var worklistIsActive: Boolean
)
