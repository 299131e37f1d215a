/*
 * Printed document settings that hold one invoice print value as text.
 */
package ru.tordarix.zhkh.data

data class PrintedDocSettings(
    val printInvoice: String,
)
