/*
 * Binds a list of tickets into rows that show a status label, an optional paid-service badge, a
 * title and a creation date and time. The status label's look is chosen by the first character of
 * the matching status id in statusList. The badge icon comes from the ticket number's entry in
 * paidStatusesMap. setTicketList and setPaidStatusesMap swap in new data and redraw every row.
 * Tapping a row starts TicketViewActivity through the optional result launcher, passing the
 * account, ticket, participant, status list and current paid-status map, and sends an analytics
 * event.
 */
package ru.tordarix.zhkh.adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.TicketViewActivity
import ru.tordarix.zhkh.data.TicketData
import ru.tordarix.zhkh.data.TicketStatus
import ru.tordarix.zhkh.databinding.ViewTicketItemNewBinding
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils
import ru.tordarix.zhkh.sections.fragment.PaidStatuses

class TicketsAdapter(
    private val accountId: String,
    var fragment: Fragment,
    private val statusList: ArrayList<TicketStatus>,
    private var ticketsList: List<TicketData>, private val participant: String,
    private val actionViewTicket: ActivityResultLauncher<Intent>? = null,
    private var paidStatusesMap: HashMap<String, PaidStatuses>
) : RecyclerView.Adapter<AdsViewHolder>() {

    /**
     * Follows whichever list setTicketList last assigned.
     */
    override fun getItemCount() = ticketsList.size

    /**
     * Any row's badge may depend on the new map, so all rows are rebound. Later taps also pass
     * this map to the opened ticket.
     */
    fun setPaidStatusesMap(paidStatusesMap: HashMap<String, PaidStatuses>) {
        this.paidStatusesMap = paidStatusesMap
        notifyDataSetChanged()
    }

    /**
     * Replaces the list reference without diffing, so every row is rebound and animations between
     * old and new items are not computed.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setTicketList(newTicketsList: List<TicketData>) {
        ticketsList = newTicketsList
        notifyDataSetChanged()
    }

    /**
     * Each row is inflated with attachToRoot false, leaving attachment to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdsViewHolder {
        return AdsViewHolder(
            ViewTicketItemNewBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: AdsViewHolder, position: Int) {
        val data: TicketData = ticketsList[position]
        val context = holder.binding.root.context
        // The badge is hidden first, so a holder recycled from a paid ticket does not show a badge
        // on an unpaid one.
        holder.binding.statusPaidService.visibility = View.GONE
        holder.binding.statusPaidServiceIcon.visibility = View.GONE
        val grey = ContextCompat.getColor(context, R.color.light_grey_tickets)
        // The badge appears only for paid orders, and only once some paid status is known.
        // isNullOrEmpty here reduces to an emptiness check because the map is non-null.
        if (data.isPaidOrder && !paidStatusesMap.isNullOrEmpty()) {
            holder.binding.statusPaidService.visibility = View.VISIBLE
            holder.binding.statusPaidServiceIcon.visibility = View.VISIBLE
            holder.binding.statusPaidService.text = "Платная"
            // A ticket number missing from the map yields null, which falls to the else branch and
            // shows the fully-paid icon.
            when (paidStatusesMap[data.number]) {
                PaidStatuses.NOT_PAID -> {
                    holder.binding.statusPaidServiceIcon.setImageResource(R.drawable.ticket_not_paid_gray)
                }

                PaidStatuses.PARTIALLY_PAID -> {
                    holder.binding.statusPaidServiceIcon.setImageResource(R.drawable.ticket_partially_paid_gray)
                }

                else -> {
                    holder.binding.statusPaidServiceIcon.setImageResource(R.drawable.ticket_full_paid_gray)
                }
            }
        }
        // Linear scan; the first status whose id equals the ticket's status is applied, and break
        // stops the search there.
        for (element in statusList) {
            if (element.id == data.status) {
                holder.binding.statusTicket.text = element.name
                // Only the first character selects the style, e.g. id "21" gets the registered
                // style. An empty id or one starting with anything other than 1 to 5 gets the
                // canceled style.
                when (element.id.take(1)) {
                    "1" -> {
                        val background = ContextCompat.getDrawable(
                            context, R.drawable.ticket_status_new_background
                        )
                        val dateColor = ContextCompat.getColor(context, R.color.dark_gray)
                        val titleColor = ContextCompat.getColor(context, R.color.black)
                        // The label text is grey in every branch; the branches differ in
                        // background, icon and the date and title colors.
                        holder.binding.statusTicket.setTextColor(grey)
                        holder.binding.statusTicketIcon.setImageResource(R.drawable.new_ticket_icon)
                        holder.binding.statusTicket.background = background
                        holder.binding.dateTicket.setTextColor(dateColor)
                        holder.binding.title.setTextColor(titleColor)
                    }

                    "2" -> {
                        val background = ContextCompat.getDrawable(
                            context, R.drawable.ticket_status_registered_background
                        )
                        val dateColor = ContextCompat.getColor(context, R.color.dark_gray)
                        val titleColor = ContextCompat.getColor(context, R.color.black)
                        holder.binding.statusTicket.setTextColor(grey)
                        holder.binding.statusTicketIcon.setImageResource(R.drawable.registered_ticket_icon)
                        holder.binding.statusTicket.background = background
                        holder.binding.dateTicket.setTextColor(dateColor)
                        holder.binding.title.setTextColor(titleColor)
                    }

                    "3" -> {
                        val background = ContextCompat.getDrawable(
                            context, R.drawable.ticket_status_transferred_background
                        )
                        val dateColor = ContextCompat.getColor(context, R.color.dark_gray)
                        val titleColor = ContextCompat.getColor(context, R.color.black)
                        holder.binding.statusTicket.setTextColor(grey)
                        holder.binding.statusTicket.background = background
                        holder.binding.statusTicketIcon.setImageResource(R.drawable.transferred_ticket_icon)
                        holder.binding.dateTicket.setTextColor(dateColor)
                        holder.binding.title.setTextColor(titleColor)
                    }

                    "4" -> {
                        val background = ContextCompat.getDrawable(
                            context, R.drawable.ticket_status_accepted_background
                        )
                        val dateColor = ContextCompat.getColor(context, R.color.dark_gray)
                        val titleColor = ContextCompat.getColor(context, R.color.black)
                        holder.binding.statusTicket.setTextColor(grey)
                        holder.binding.statusTicket.background = background
                        holder.binding.statusTicketIcon.setImageResource(R.drawable.accepted_for_work_icon)
                        holder.binding.dateTicket.setTextColor(dateColor)
                        holder.binding.title.setTextColor(titleColor)
                    }

                    "5" -> {
                        val background = ContextCompat.getDrawable(
                            context, R.drawable.ticket_status_completed_background
                        )
                        val dateColor = ContextCompat.getColor(context, R.color.dark_gray)
                        val titleColor = ContextCompat.getColor(context, R.color.black)
                        holder.binding.statusTicket.setTextColor(grey)
                        holder.binding.statusTicket.background = background
                        holder.binding.statusTicketIcon.setImageResource(R.drawable.completed_ticket_icon)
                        holder.binding.dateTicket.setTextColor(dateColor)
                        holder.binding.title.setTextColor(titleColor)
                    }

                    else -> {
                        val background = ContextCompat.getDrawable(
                            context, R.drawable.ticket_status_canceled_background
                        )
                        val gray = ContextCompat.getColor(context, R.color.carpass_color_gray)
                        holder.binding.statusTicket.setTextColor(grey)
                        holder.binding.statusTicketIcon.setImageResource(R.drawable.canceled_ticket_icon)
                        holder.binding.dateTicket.setTextColor(gray)
                        holder.binding.statusTicket.background = background
                        holder.binding.title.setTextColor(gray)
                    }
                }
                break
            }
        }
        // Title and date are set whether or not a status matched.
        holder.binding.title.text = data.text
        // With createdAt null, the safe calls pass null for both format arguments instead of
        // throwing.
        holder.binding.dateTicket.text = context.getString(
            R.string.date_time_label,
            data.createdAt?.getFullDate(true, "."),
            data.createdAt?.getTime(false)
        )
        // The listener is replaced on every bind, so it opens the ticket currently bound to this
        // row, then logs the view-ticket event.
        holder.binding.root.setOnClickListener {
            handleCarpassSelect(it, data)
            AnalyticUtils.sendTicketsEvent("Просмотр заявки", "")
        }
    }

    /**
     * Packs everything the ticket screen needs into extras. When no launcher was given, nothing is
     * started and a tap only sends the analytics event.
     */
    private fun handleCarpassSelect(view: View, ticketsData: TicketData) {
        val context = view.context
        val intent = Intent(context, TicketViewActivity::class.java)
        intent.putExtra("account_id", accountId)
        intent.putExtra("ticket_data", ticketsData)
        intent.putExtra("participant", participant)
        intent.putExtra("statuses", statusList)
        intent.putExtra("paid_statuses", paidStatusesMap)
        actionViewTicket?.launch(intent)
    }
}
