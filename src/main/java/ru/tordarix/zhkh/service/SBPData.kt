/*
 * One bank entry of the SBP list. Any of its four fields may be null.
 */
package ru.tordarix.zhkh.service

data class SBPData(
    val bankName: String?,
    val logoURL: String?,
    val schema: String?,
    val package_name: String?
)
