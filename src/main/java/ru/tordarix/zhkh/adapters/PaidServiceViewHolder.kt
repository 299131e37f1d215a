/*
 * Holds the views of one paid-service list row, looked up once when the holder is built. isGroup
 * picks the layout. A group row fills only name and imageView. An item row fills name, price, the
 * choose button, the divider and the counter container, and the count, minus and plus views are
 * searched only inside that container. Fields for the other kind stay null, so isGroup must match
 * the inflated layout.
 */
package ru.tordarix.zhkh.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.zhkh.R

class PaidServiceViewHolder(
    val view: View,
    val isGroup: Boolean
) : RecyclerView.ViewHolder(view) {

    /**
     * Has no initializer, so every init branch must assign it.
     */
    internal var name: TextView?
    internal var imageView: ImageView? = null
    internal var price: TextView? = null
    internal var chooseBtn: ImageView? = null
    internal var switchCount: View? = null
    internal var numberOfItems: TextView? = null
    internal var minusItem: View? = null
    internal var plusItem: View? = null
    internal var divider: View? = null

    init{
        if (isGroup){
            name = itemView.findViewById(R.id.name_group)
            imageView = itemView.findViewById(R.id.imageView_group)
        } else {
            name = itemView.findViewById(R.id.name_item)
            price = itemView.findViewById<TextView>(R.id.price_item)
            chooseBtn = itemView.findViewById(R.id.chooseItemBtn)
            switchCount = itemView.findViewById(R.id.switchCount)
            numberOfItems = switchCount?.findViewById(R.id.numberOfItems)
            minusItem = switchCount?.findViewById(R.id.minus)
            plusItem = switchCount?.findViewById(R.id.plus)
            divider = itemView.findViewById(R.id.divider)
        }
    }

}
