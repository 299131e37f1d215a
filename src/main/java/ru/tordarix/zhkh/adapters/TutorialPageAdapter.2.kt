package ru.tordarix.zhkh.adapters

/**
 * Tutorial page totals for the two variants; keep in step with the pages supplied.
 */
private const val COUNT_WITH_GOOGLE = 2
private const val COUNT_WITHOUT_GOOGLE = 3
