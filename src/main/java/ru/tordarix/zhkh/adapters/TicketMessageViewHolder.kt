/*
 * Holds one chat message row's author, text and date views, found once when the holder is created.
 */
package ru.tordarix.zhkh.adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.zhkh.R

class TicketMessageViewHolder(val view: View) : RecyclerView.ViewHolder(view){
    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id; both sent
     * and received layouts use this holder.
     */
    internal var role: TextView? = null
    internal var text: TextView? = null
    internal var dateTime: TextView? = null

    init {
        role = itemView.findViewById(R.id.author)
        text = itemView.findViewById(R.id.text_message)
        dateTime = itemView.findViewById(R.id.date_message)
    }
}
