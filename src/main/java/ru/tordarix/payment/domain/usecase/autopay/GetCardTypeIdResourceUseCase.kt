/*
 * Maps a card payment-system name to the drawable resource id of its logo.
 */
package ru.tordarix.payment.domain.usecase.autopay

import ru.tordarix.payment.utils.PayUtils
import ru.tordarix.zhkh.R

class GetCardTypeIdResourceUseCase(
    private val payUtils: PayUtils
) {
    fun execute(
        cardType: String
    ): Int {
        // Matching is case-insensitive, so "VISA" and "Visa" both give ic_card_visa; the two
        // Cyrillic keys match names spelled in Russian, and any other name falls back to the
        // generic ic_card icon.
        return when (cardType.lowercase()) {
            "visa" -> R.drawable.ic_card_visa
            "mastercard" -> R.drawable.ic_card_mastercard
            "maestro" -> R.drawable.ic_card_maestro
            "мир" -> R.drawable.ic_card_mir
            "diners club" -> R.drawable.ic_card_diners_club
            "jcb international" -> R.drawable.ic_card_jcb_international
            "american express" -> R.drawable.ic_card_american_express
            "discover" -> R.drawable.ic_card_discover
            "china unionpay" -> R.drawable.ic_card_china_union_pay
            "уэк" -> R.drawable.ic_card_uek
            else -> R.drawable.ic_card
        }
    }
}
