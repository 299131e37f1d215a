/*
 * Holds the three text views of an ordered-work row, looked up once when the holder is created. A
 * missing id leaves its field null, and binding then skips it.
 */
package ru.tordarix.zhkh.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.zhkh.R

class OrderWorksViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    internal var name: TextView? = itemView.findViewById(R.id.name_item)
    internal var amount: TextView? = itemView.findViewById(R.id.work_amount)
    internal var price: TextView? = itemView.findViewById(R.id.work_price)
}
