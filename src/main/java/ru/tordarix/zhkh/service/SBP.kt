/*
 * The data the bank list request returns: a nullable version string and a nullable list of bank
 * entries.
 */
package ru.tordarix.zhkh.service

data class SBP(
    val version: String?,
    val dictionary: List<SBPData>?
)
