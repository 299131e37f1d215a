package ru.tordarix.payment.fragments

/**
 * Fixed positions of the three invoice choices, counted from zero.
 */
private const val ALL_INVOICE_POSITION = 0

private const val MAIN_INVOICE_POSITION = 1

private const val OVER_INVOICE_POSITION = 2
