/*
 * These helpers pick a card's payment method for given params and shorten a card string.
 */
@file:JvmName("CardKt")

package ru.tordarix.payment.domain.models

fun Card.getPaymentMethod(cardParams: CardParams): String {
    // A null account id becomes the text "null" through toString, and when nothing matches the
    // result is an empty string.
    return cardBillingData.find {
        it.paymentSystemAlias == cardParams.alias && it.paymentAccountId.toString() == cardParams.paymentAccountId
    }?.paymentMethod ?: ""
}


fun String.getLastNumberCard(): String {
    return if (this.length > 4)
        substring(this.length - 4)
    else
        "не определена"
}
