/*
 * Holds the views of one cart row, looked up once when the holder is created. The quantity label
 * and the minus and plus buttons are searched inside the switchCount container, so they stay null
 * if that container is absent.
 */
package ru.tordarix.zhkh.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.zhkh.R

/**
 * ViewHolder для списка корзины услуг
 */
class CartListViewHolder(val view: View) : RecyclerView.ViewHolder(view){
    //todo заменить на вью биндинг
    internal var name: TextView? = null
    internal var price: TextView? = null
    internal var numberOfItems: TextView? = null
    internal var minusItem: View? = null
    internal var plusItem: View? = null
    /**
     * Used only in init, to scope the stepper lookups.
     */
    private var switchCount: View? = null

    init {
        name = itemView.findViewById(R.id.name_item)
        price = itemView.findViewById(R.id.price_item)
        switchCount = itemView.findViewById(R.id.switchCount)
        numberOfItems = switchCount?.findViewById(R.id.numberOfItems)
        minusItem = switchCount?.findViewById(R.id.minus)
        plusItem = switchCount?.findViewById(R.id.plus)
    }
}
