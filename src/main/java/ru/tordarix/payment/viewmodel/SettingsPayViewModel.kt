package ru.tordarix.payment.viewmodel

/**
 * Zero stands for "no auto payment id".
 */
private const val EMPTY_AUTO_PAYMENT_ID = 0
