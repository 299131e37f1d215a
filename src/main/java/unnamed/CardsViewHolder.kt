/*
 * Binds one saved-card row: a card-type icon, the card's last digits, whether the row is the
 * selected one, and a click callback that reports the card with its list position.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.models.getLastNumberCard
import ru.tordarix.payment.domain.usecase.autopay.GetCardTypeIdResourceUseCase
import ru.tordarix.zhkh.databinding.ItemChooseCardListBinding

class CardsViewHolder(
    val binding : ItemChooseCardListBinding,
    val onClickedCard: (Pair<Card, Int>) -> Unit,
    val getCardTypeIdResourceUseCase: GetCardTypeIdResourceUseCase,
    val selectPaymentMethod : Int
) : RecyclerView.ViewHolder(binding.root){

    fun bind(card: Card, position: Int) {
        val cardType = card.cardType ?: ""
        // A null card type is passed as an empty string. A result of 0 means no drawable, and then
        // the image view keeps whatever drawable it already had.
        val cardTypeId = getCardTypeIdResourceUseCase.execute(cardType)

        if (cardTypeId != 0) {
            binding.cardTypeImage.setImageDrawable(binding.cardTypeImage.context.getDrawable(cardTypeId))
        }
        binding.cardLastNumber.text = card.cardView?.getLastNumberCard()

        // selectPaymentMethod is the selected adapter position, fixed when the holder is made.
        // Both branches assign the checkbox, so a recycled row never keeps a stale check.
        if(selectPaymentMethod == position){
            binding.checkBoxCard.isChecked = true
        }
        else{
            binding.checkBoxCard.isChecked = false
        }

        // Only the card view area reacts to clicks, not the whole row.
        binding.cardView.setOnClickListener {
            onClickedCard.invoke(Pair(card, position))
        }

    }
}
