package ru.tordarix.payment.activities

/**
 * Default auto-payment id; private, so visible only inside this file.
 */
private const val DEFAULT_AUTO_PAYMENT_ID = 0
