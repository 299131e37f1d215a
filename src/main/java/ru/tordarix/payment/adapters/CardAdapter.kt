/*
 * Shows payment cards in a RecyclerView in one of two layouts, chosen once by the mode given to
 * the constructor, and lets the user ask to delete a card. The list changes only through setCards,
 * which diffs it against the current list with CardDiffCallback. Each view holder fills its row
 * from a Card and sends delete requests to the adapter's deleteCard dialog. That dialog calls the
 * CardClickListener only when the user confirms, and the adapter never removes the card itself.
 */
package ru.tordarix.payment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.models.getLastNumberCard
import ru.tordarix.payment.domain.usecase.autopay.GetCardTypeIdResourceUseCase
import ru.tordarix.payment.utils.PayUtils
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ItemCardListHorizontalBinding
import ru.tordarix.zhkh.databinding.ItemCardListVerticalBinding
import ru.tordarix.zhkh.views.ZhkhDialog

class CardAdapter(private val mode: Int,
                  private val cardClickListener: CardClickListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every holder this adapter creates shares this use case, which maps a card type string to a
     * drawable id; the holders treat a result of 0 as no icon.
     */
    private val getCardTypeIdResourceUseCase: GetCardTypeIdResourceUseCase =
        GetCardTypeIdResourceUseCase(PayUtils)

    /**
     * These are the only accepted values for mode; any other value makes onCreateViewHolder throw
     * IllegalArgumentException.
     */
    companion object {
        const val VERTICAL_MODE = 0
        const val HORIZONTAL_MODE = 1
    }

    private var cards: List<Card>

    fun getCards(): List<Card> = cards

    init {
        cards = listOf()
    }

    /**
     * The callback captures the old list before cards is replaced. cards must hold the new list
     * before dispatchUpdatesTo, because the notifications it sends make RecyclerView read
     * getItemCount and bind positions against it. For example, old ids 1, 2 and new id 2 alone
     * give one removal at position 0.
     */
    fun setCards(newItems: List<Card>) {
        val diffCallback = CardDiffCallback(cards, newItems)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        cards = newItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * viewType is ignored and the layout follows mode alone, so every row in one adapter uses the
     * same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            VERTICAL_MODE -> {
                val binding = ItemCardListVerticalBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                CardVerticalViewHolder(binding, cardClickListener, getCardTypeIdResourceUseCase, this)
            }
            HORIZONTAL_MODE -> {
                val binding = ItemCardListHorizontalBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                CardHorizontalViewHolder(binding, cardClickListener, getCardTypeIdResourceUseCase, this)
            }
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * The cast matches the holder that onCreateViewHolder builds for the same mode, and position
     * indexes the current cards list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            VERTICAL_MODE -> {
                val card = cards[position]
                (holder as CardVerticalViewHolder).bind(card)
            }
            HORIZONTAL_MODE -> {
                val card = cards[position]
                (holder as CardHorizontalViewHolder).bind(card)
            }
        }
    }

    override fun getItemCount(): Int = cards.size

    /**
     * In vertical mode each row shows the card type icon, the last digits of the card and a more
     * button that opens a popup menu.
     */
    class CardVerticalViewHolder(val binding: ItemCardListVerticalBinding,
                                 val cardClickListener: CardClickListener,
                                 val getCardTypeIdResourceUseCase: GetCardTypeIdResourceUseCase,
                                 val adapter: CardAdapter)
        : RecyclerView.ViewHolder(binding.root){

        fun bind(card: Card) {
            val context = binding.root.context

            // A null card type is passed as an empty string, and a result of 0 leaves the image
            // view as it was.
            val typeIdResource = getCardTypeIdResourceUseCase.execute(card.cardType ?: "")
            if (typeIdResource != 0) {
                binding.typeImageView.setImageDrawable(context.getDrawable(typeIdResource))
            }
            // When cardView is null, the fixed fallback text is shown instead of the last digits.
            binding.lastCardNumber.text = card.cardView?.getLastNumberCard() ?: "не определена"

            binding.moreImageButton.setOnClickListener {
                val popupMenu = PopupMenu(context, binding.moreImageButton)
                popupMenu.inflate(R.menu.menu_autopay_action)
                // The shared menu also has an edit action, which is hidden in this list.
                popupMenu.menu.findItem(R.id.action_pay_edit).isVisible = false

                popupMenu.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.action_pay_delete -> {
                            // Cancel in the dialog does nothing here; only confirming reaches the
                            // listener.
                            adapter.deleteCard(
                                { cardClickListener.deleteCard(card) }, {}, binding.root.context, card
                            )
                        }
                        else -> return@setOnMenuItemClickListener false
                    }
                    // Returning true marks the delete click as handled; any other item returns
                    // false above, so the click is not consumed.
                    return@setOnMenuItemClickListener true
                }

                popupMenu.show()
            }
        }
    }


    /**
     * In horizontal mode each row has two faces in one item, the card face and a delete face, and
     * changeModeView switches between them.
     */
    class CardHorizontalViewHolder(val binding: ItemCardListHorizontalBinding,
                                   val cardClickListener: CardClickListener,
                                   val getCardTypeIdResourceUseCase: GetCardTypeIdResourceUseCase,
                                   val adapter: CardAdapter)
        : RecyclerView.ViewHolder(binding.root) {

        companion object {
            const val VIEW_CARD = 0
            const val VIEW_DELETE_CARD = 1
        }

        fun bind(card: Card) {
            // Holders are recycled, so the row is reset to the card face first; otherwise it could
            // reappear showing a delete face left over from another card.
            changeModeView(VIEW_CARD)
                binding.lastCardNumber.text = card.cardView?.getLastNumberCard() ?: "не определена"

            val context = itemView.context
            val typeIdResource = getCardTypeIdResourceUseCase.execute(card.cardType ?: "")
            if (typeIdResource != 0) {
                binding.cardTypeImageView.setImageDrawable(context.getDrawable(typeIdResource))
            }


            // Tapping the card flips the row to its delete face. The listeners are set again on
            // each bind so that they capture the current card.
            binding.cardView.setOnClickListener { changeModeView(VIEW_DELETE_CARD) }

            binding.deleteLayout.setOnClickListener {
                // Cancel flips the row back to the card face, while confirming leaves the face as
                // it is and asks the listener to delete.
                adapter.deleteCard(
                    {
                        cardClickListener.deleteCard(card)
                    },
                    { changeModeView(VIEW_CARD) },
                    binding.root.context,
                    card)
            }

            binding.deleteCardView.setOnClickListener {
                changeModeView(VIEW_CARD)
            }
        }

        /**
         * Shows exactly one of the two faces; any value other than the two constants changes
         * nothing.
         */
        private fun changeModeView(modeView: Int) {
            when (modeView) {
                VIEW_CARD -> {
                    binding.cardView.visibility = View.VISIBLE
                    binding.deleteCardView.visibility = View.GONE
                }
                VIEW_DELETE_CARD -> {
                    binding.cardView.visibility = View.GONE
                    binding.deleteCardView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Alert delete card
     */
    fun deleteCard(onPositive: () -> Unit,
                           onNegative: () -> Unit,
                           context: Context,
                           card: Card) {
        // The message is the dialog_delete_card string formatted with the card's type and
        // cardView, and each button runs its own callback.
        ZhkhDialog.Builder(context)
            .setMessage(String.format(
                context.getString(R.string.dialog_delete_card),
                card.cardType,
                card.cardView))
            .setPositiveButton(context.getString(R.string.dialog_button_yes)) {
                onPositive()
            }
            .setNegativeButton(context.getString(R.string.dialog_button_cancel)) {
                onNegative()
            }.show()
    }
}
