package ru.tordarix.payment.fragments.recipient_pay

/**
 * Lengths for the account, BIK and INN values; INN may be 10 or 12.
 */
private const val BANK_ACC_COUNT = 20
private const val CORR_ACC_COUNT = 20
private const val BIK_COUNT = 9
private const val INN_COUNT_MIN = 10
private const val INN_COUNT_MAX = 12

private const val qrErrorText = "Ошибка при сканировании"
private const val qrCancelText = "Отмена сканирования"
