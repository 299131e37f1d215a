/*
 * Holds shared string keys, card-brand labels and payment-system codes, plus two helpers that turn
 * codes and flags into display or tag strings. getPaymentSystemName maps a system code to a
 * human-readable name, and getPaymentMetric folds the three boolean flags of PaymentMetrics into
 * one semicolon-joined tag.
 */
package ru.tordarix.payment.utils

import ru.tordarix.payment.models.PaymentMetrics

object PayUtils {
    const val MIR = "мир"
    const val VISA = "visa"
    const val KEY_PAY_OPTIONS = "pay_options"
    const val PAY_SYSTEM_MONETA = "1"
    const val PAY_SYSTEM_SBER = "2"
    const val PAY_SYSTEM_MONETA_NAME = "Монета"
    const val PAY_SYSTEM_SBER_NAME = "Сбер"
    const val KEY_RECEIPT_PATH = "receipt_path"
    const val KEY_PAY_HISTORY = "pay_history"
    const val CONTRACTOR_DATA = "contractor_data"
    const val PAY_REQUISITES = "paymentRequisites"
    const val MAIN_INVOICE = "main_all"
    const val MAIN_INVOICE_NAME = "Основная квитанция"
    const val OVER_INVOICE_NAME = "Капремонт"
    const val OVERHAUL_INVOICE = "overhaul_all"
    const val INSURANCE = "insurance"
    const val PAYMENT_CARDS = "cards"
    const val PAYMENT_RECEIVER = "payment_receiver"
    const val ACCOUNT_ID = "account_id"
    const val PAYMENT_CARD_ID = "card_id"
    const val AUTO_PAYMENT_ID = "autopayment_id"
    const val MANAGEMENT_COMPANY = "management_company"
    const val ALL_INVOICE_NAME = "Все квитанции"
    const val MASTER_CARD = "mastercard"
    const val CHINA_UNION_PAY = "china unionpay"
    const val AMERICAN_EXPRESS = "american express"
    const val JCB_INTERNATIONAL = "jcb international"
    const val MAESTRO = "maestro"
    const val UEK = "уэк"
    const val DISCOVER = "discover"
    const val DINERS_CLUB = "diners club"

    private const val DEFAULT = "default"
    private const val ULK = "ulk"
    private const val RECURRENT = "recurrent"

    /**
     * Any value other than PAY_SYSTEM_MONETA gives the Sber name, so a null, an unknown code and
     * PAY_SYSTEM_SBER all return the same name.
     */
    fun getPaymentSystemName(paymentSystem: String?): String {
        return if (paymentSystem == PAY_SYSTEM_MONETA) PAY_SYSTEM_MONETA_NAME else PAY_SYSTEM_SBER_NAME
    }

    /**
     * ulk takes precedence and can be paired with one more flag, with insurance winning over
     * recurrent: ulk and recurrent gives "ulk;recurrent", all three flags give "ulk;insurance".
     * Without ulk only a single tag is returned, and no flags give "default".
     */
    fun getPaymentMetric(paymentMetrics: PaymentMetrics): String {
        return when {
            paymentMetrics.ulk -> {
                when {
                    paymentMetrics.insurance -> String.format("%s;%s", ULK, INSURANCE)
                    paymentMetrics.recurrent -> String.format("%s;%s", ULK, RECURRENT)
                    else -> ULK
                }
            }
            paymentMetrics.insurance -> INSURANCE
            paymentMetrics.recurrent -> RECURRENT
            else -> DEFAULT
        }
    }
}
