/*
 * Lists three payment states: unpaid, partially paid and paid in full.
 */
package ru.tordarix.zhkh.sections.fragment

enum class PaidStatuses {
    NOT_PAID,
    PARTIALLY_PAID,
    PAID_IN_FULL
}
