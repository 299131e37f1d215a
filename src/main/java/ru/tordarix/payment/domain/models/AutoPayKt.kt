/*
 * Maps between payment purpose codes and Russian labels. invoiceName turns a code into the
 * nominative label, and defaultAutoPayName turns it into the dative form. paymentPurposeType maps
 * a nominative label back to its code.
 */
@file:JvmName("AutoPayKt")

package ru.tordarix.payment.domain.models

val String.invoiceName: String
    get() = when (this) {
        "main_all" -> "Основная квитанция"
        "overhaul_all" -> "Капремонт"
        else -> "квитанция не определена"
    }

val String.defaultAutoPayName: String
    get() = when (this) {
        "main_all" -> "Основной квитанции"
        "overhaul_all" -> "Капремонту"
        else -> "квитанция не определена"
    }

/**
 * The round trip only works for the two known codes. Any other label, including invoiceName's
 * fallback text, becomes an empty string.
 */
val String.paymentPurposeType: String
    get() = when (this) {
        "Основная квитанция" -> "main_all"
        "Капремонт" -> "overhaul_all"
        else -> ""
    }
