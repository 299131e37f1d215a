/*
 * Shows PayHistory records newest first as rows with invoice name, amount, start date and a status
 * icon, and passes taps to a PayHistoryClickListener. setPayHistory copies and sorts the incoming
 * list, then notifies; getView reads rows from that copy by position.
 */
package ru.tordarix.payment.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import ru.tordarix.payment.models.PayHistory
import ru.tordarix.zhkh.R

class PayHistoryAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Holds the adapter's own sorted copy.
     */
    private var payHistory : MutableList<PayHistory> = ArrayList()
    var payHistoryClickListener : PayHistoryClickListener? = null

    interface PayHistoryClickListener {
        fun onPayHistorySelect(payHistory: PayHistory)
    }

    override fun getCount(): Int = payHistory.size

    override fun getItem(position: Int): Any = payHistory[position]

    override fun getItemId(position: Int): Long = 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View? = convertView

        if (view == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.view_pay_history_item, parent, false)
        }

        // Child views are looked up on every bind; nothing is cached.
        val icon = view.findViewById<ImageView>(R.id.icon)
        val invoiceName = view.findViewById<TextView>(R.id.invoice_name)
        val payAmount = view.findViewById<TextView>(R.id.amount)
        val payDate = view.findViewById<TextView>(R.id.date)

        val payHistoryData = payHistory[position]

        invoiceName.text = payHistoryData.invoiceName
        payAmount.text = payHistoryData.sourceAmount
        payDate.text = payHistoryData.startDate?.getFullDate(true)

        // Only status "1" shows the success icon; any other value, including null, shows the
        // failed icon.
        when(payHistoryData.status)
        {
            "1" -> icon.setImageResource(R.drawable.ic_pay_item_success)
            else -> icon.setImageResource(R.drawable.ic_pay_item_failed)
        }

        view.setOnClickListener{
            // The record is read by position when tapped, so after setPayHistory replaces the list
            // the position indexes the new list.
            payHistoryClickListener?.onPayHistorySelect(payHistory[position])
        }

        return view
    }

    fun setPayHistory(list: List<PayHistory>) {
        // The copy means sorting never reorders the caller's list.
        payHistory = list.toMutableList()

        if (list.size > 1) {
            // In Kotlin a null key compares lowest, so records without startDate end up last;
            // equal times keep their input order.
            payHistory.sortByDescending { it.startDate?.timeInMillis }
        }

        notifyDataSetChanged()
    }

}
