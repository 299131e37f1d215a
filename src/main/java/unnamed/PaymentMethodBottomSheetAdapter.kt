/*
 * Shows saved cards and other payment methods as one mixed RecyclerView list. getItemViewType
 * picks a view type from each item's runtime class. onCreateViewHolder builds the matching holder
 * with the shared callbacks and selected index, and onBindViewHolder casts the item and binds it.
 * The selected position is fixed for the adapter's lifetime, so moving the check mark needs a new
 * adapter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import ru.tordarix.payment.domain.models.Card
import ru.tordarix.payment.domain.models.PaymentMethodsItem
import ru.tordarix.payment.domain.usecase.autopay.GetCardTypeIdResourceUseCase
import ru.tordarix.payment.models.PaymentMethods
import ru.tordarix.payment.utils.PayUtils
import ru.tordarix.zhkh.databinding.ItemChooseCardListBinding
import ru.tordarix.zhkh.databinding.ViewPaymentMethodItemBinding

/**
 * selectPaymentMethod is a list position. Any value outside 0 until payMethodItems.size leaves
 * every row unchecked, because holders only test it for equality.
 */
class PaymentMethodBottomSheetAdapter(
    private val payMethodItems: List<PaymentMethodsItem>,
    private val selectPaymentMethod: Int,
    private val onClickedCard: (Pair<Card, Int>) -> Unit,
    private val onClickedPaymentMethod: (Pair<PaymentMethods, Int>) -> Unit,
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * A single instance, built with PayUtils, is shared by every card holder this adapter creates.
     */
    private var getCardTypeIdResourceUseCase: GetCardTypeIdResourceUseCase

    init {
        getCardTypeIdResourceUseCase = GetCardTypeIdResourceUseCase(PayUtils)
    }


    companion object {
        private const val CARD_VIEW_TYPE = 0
        private const val PAY_METHOD_VIEW_TYPE = 1
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each holder gets its own copy of selectPaymentMethod at creation.
        val holder: ViewHolder = when (viewType) {
            CARD_VIEW_TYPE -> {
                val itemView = ItemChooseCardListBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CardsViewHolder(itemView, onClickedCard, getCardTypeIdResourceUseCase, selectPaymentMethod)
            }
            PAY_METHOD_VIEW_TYPE -> {
                val itemView = ViewPaymentMethodItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PaymentMethodsViewHolder(itemView, onClickedPaymentMethod, selectPaymentMethod)
            }
            else -> {
                // Reached only for a view type other than the two constants that getItemViewType
                // returns.
                throw IllegalArgumentException()
            }
        }
        return holder
    }

    /**
     * The casts depend on getItemViewType and the item at the same position agreeing, so the list
     * must not change between layout and bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            CARD_VIEW_TYPE -> {
                val cardViewHolder = holder as CardsViewHolder

                val card = payMethodItems[position] as Card

                cardViewHolder.bind(card, position)
            }
            PAY_METHOD_VIEW_TYPE -> {
                val paymentMethodsViewHolder = holder as PaymentMethodsViewHolder

                val paymentMethod = payMethodItems[position] as PaymentMethods

                paymentMethodsViewHolder.bind(paymentMethod, position)
            }
        }
    }

    override fun getItemCount(): Int {
        return payMethodItems.size
    }

    /**
     * For example, [Card, PaymentMethods, Card] gives the types 0, 1 and 0. An item of any other
     * class throws while the list is being laid out.
     */
    override fun getItemViewType(position: Int): Int {
        return when (payMethodItems[position]) {
            is Card -> CARD_VIEW_TYPE
            is PaymentMethods -> PAY_METHOD_VIEW_TYPE
            else -> throw IllegalArgumentException("Unknown list type")
        }
    }
}
