/*
 * Holds a private constant equal to NewsParams' "1" defaults.
 */
@file:JvmName("NewsParamsKt")

package ru.tordarix.zhkh.domain.models

private const val DEFAULT_NEWS_VALUE = "1"
