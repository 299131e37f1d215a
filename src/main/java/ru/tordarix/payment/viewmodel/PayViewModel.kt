package ru.tordarix.payment.viewmodel

/**
 * Fallback commission of zero, held as a Double.
 */
private const val DEFAULT_COMMISSION = 0.0
