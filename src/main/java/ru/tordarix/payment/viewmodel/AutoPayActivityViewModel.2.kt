package ru.tordarix.payment.viewmodel

/**
 * A zero sum.
 */
private const val NULL_AMOUNT_SUM = 0.0
private const val NOT_LIMIT_TEXT = "Без лимита"
const val ACCORDING_INVOICE = "по выставленному счету"
const val FIXED_AMOUNT = "фиксированная сумма"
/**
 * Index 1 pairs with FIXED_AMOUNT and index 0 with ACCORDING_INVOICE.
 */
private const val FIXED_AMOUNT_INDEX = 1
private const val ACCORDING_INVOICE_INDEX = 0
