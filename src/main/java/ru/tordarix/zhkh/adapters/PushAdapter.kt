/*
 * Shows a list of push notifications. Each row has a formatted time, a title and a red marker that
 * is visible only for unwatched items. Rows are bound from PushData by position. A click passes
 * the listener a new PushData built from the values read at bind time.
 */
package ru.tordarix.zhkh.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.PushClickListener
import ru.tordarix.zhkh.data.PushData

class PushAdapter( private val pushData: ArrayList<PushData>, private val onPushClickListener: PushClickListener) :
    RecyclerView.Adapter<PushAdapter.PushHolder>(){
    /**
     * Finds the three row views once per inflated view, so binding does not repeat the lookups.
     */
    inner class PushHolder(view: View) : RecyclerView.ViewHolder(view) {
        val datePush: TextView = view.findViewById(R.id.datePush)
        val titlePush: TextView = view.findViewById(R.id.titlePush)
        val redLine: View = view.findViewById(R.id.redLinePush)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PushHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The parent is passed only for layout params; RecyclerView attaches the row itself, hence
        // false.
        val view = layoutInflater.inflate(R.layout.view_push_notification, parent, false)
        return PushHolder(view)
    }

    override fun getItemCount(): Int {
        return pushData.size
    }

    override fun onBindViewHolder(holder: PushHolder, position: Int) {
        val idPush = pushData[position].idPush
        val accountId = pushData[position].accountId
        val datePush = pushData[position].datePush
        val titlePush = pushData[position].titlePush
        val titleMessagePush = pushData[position].titleMessagePush
        val messagePush = pushData[position].messagePush
        val watchedPush = pushData[position].watchedPush
        val infoType = pushData[position].infoType

        // datePush holds seconds as text, and toLong throws NumberFormatException on non-numeric
        // text. Multiplying by 1000 gives the milliseconds Date expects, e.g. "90" becomes 90000
        // ms.
        val netDate = Date(datePush.toLong() * 1000)
        // A new formatter is built on every bind. The pattern separates day, month and year with
        // colons, and the device's default time zone is applied.
        val sdf = SimpleDateFormat("dd:MM:yyyy HH:mm")
        sdf.timeZone = TimeZone.getDefault()
        val date = sdf.format(netDate)
        holder.datePush.text = "$date"
        holder.titlePush.text = titlePush

        // Both branches set the marker and the title color, so a recycled row never keeps the
        // previous item's read state. INVISIBLE keeps the marker's space in the layout.
        if (watchedPush){
            holder.redLine.visibility = View.INVISIBLE
            holder.titlePush.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.color_push_title))
        } else {
            holder.redLine.visibility = View.VISIBLE
            holder.titlePush.setTextColor(Color.BLACK)
        }

        // The listener is replaced on every bind, so it refers to the item now in this row. The
        // copy carries watchedPush as it was at bind time.
        holder.itemView.setOnClickListener{
            onPushClickListener.onClicked(
                PushData(
                    idPush = idPush,
                    accountId = accountId,
                    datePush = datePush,
                    titlePush = titlePush,
                    titleMessagePush = titleMessagePush,
                    messagePush = messagePush,
                    watchedPush = watchedPush,
                    infoType = infoType
                )
            )
        }
    }
}
