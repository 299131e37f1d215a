/*
 * Extension that appends "&source=mobile" to conditionsUrl, callable from Java through the
 * InsuranceConditionsKt class.
 */
@file:JvmName("InsuranceConditionsKt")

package ru.tordarix.zhkh.data.insurance

fun InsuranceConditions.getConditionsUrlWithParam(): String = "${this.conditionsUrl}&source=mobile"
