package ru.tordarix.payment.activities

/**
 * Paired values for the expanded and collapsed states; keep them distinct.
 */
private const val EXPANDED_MORE = 90f
private const val EXPANDED_LESS = 0f
