package ru.tordarix.payment.fragments.pay_requisites

/**
 * Default lower bound for the sum to pay.
 */
private const val DEFAULT_MIN_SUM_TO_PAY = 10
