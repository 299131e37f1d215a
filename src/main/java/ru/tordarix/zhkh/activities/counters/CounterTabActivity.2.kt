package ru.tordarix.zhkh.activities.counters

import ru.tordarix.vdgb_baseobjects.Date

/**
 * Throws NumberFormatException when the string is empty or is not a whole number.
 */
fun String.mapToUnixDate(): Date {
    return Date(this.toLong())
}
