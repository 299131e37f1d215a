/*
 * Shows a ticket's chat messages in a RecyclerView, using a sent or received bubble layout for
 * each message. getItemViewType maps each message's direction to a MessageViewType ordinal.
 * onCreateViewHolder inflates the matching layout from that ordinal, and onBindViewHolder fills
 * the holder's author, text and date views. The adapter keeps its own copy of the list, and
 * addMessage appends to that copy.
 */
package ru.tordarix.zhkh.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.TicketMessage

class TicketsChatAdapter(messages: List<TicketMessage>): RecyclerView.Adapter<TicketMessageViewHolder>() {
    private var mMessages: ArrayList<TicketMessage> = ArrayList(messages)

    fun addMessage(message: TicketMessage){
        val lastIndex = mMessages.size
        mMessages.add(message)
        // lastIndex is the size before the add, which is the new item's position: with 3 messages
        // it is 3.
        notifyItemRangeInserted(lastIndex, 1)
    }

    fun setMessages(messages: List<TicketMessage>){
        mMessages = ArrayList(messages)
    }

    override fun getItemCount(): Int {
        return mMessages.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TicketMessageViewHolder {
        val view: View = if (viewType == MessageViewType.SENT.ordinal){
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_sent_message, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_received_message, parent, false)
        }
        return TicketMessageViewHolder(view)
    }

    override fun onBindViewHolder(holder: TicketMessageViewHolder, position: Int) {
        val context = holder.view.context
        val itemTicketMessage = mMessages[position]
        holder.text?.text = itemTicketMessage.text
        holder.role?.text = itemTicketMessage.author
        holder.dateTime?.text = context.getString(
            R.string.date_time_label,
            itemTicketMessage.date?.getFullDate(true, "."),
            itemTicketMessage.date?.getTime(false)
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Only a direction of exactly "0" is received; any other value shows as sent.
        return if (mMessages[position].direction == "0") MessageViewType.RECEIVED.ordinal
        else MessageViewType.SENT.ordinal
    }
}
