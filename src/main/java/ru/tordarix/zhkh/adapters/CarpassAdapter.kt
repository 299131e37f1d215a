/*
 * Binds a list of vehicle passes to rows that show a visitor-type icon, a date, a status name and
 * car text, coloured by status. The constructor supplies the data: statusList gives status names,
 * serviceCars gives names for service vehicles, and carpassList holds the rows. Each row has a
 * popup menu for copy, edit and delete, and tapping the row opens the pass view. Copy, edit and
 * view all start an activity from the fragment with request code 220, so the fragment's result
 * handler receives all three under one code. Deletion is only confirmed here and then handed to
 * onDeleteCarpass with the pass number.
 */
package ru.tordarix.zhkh.adapters

import android.app.AlertDialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.CarpassAction
import ru.tordarix.zhkh.activities.CarpassActivity
import ru.tordarix.zhkh.activities.CarpassViewActivity
import ru.tordarix.zhkh.data.CarpassData
import ru.tordarix.zhkh.data.CarpassStatus
import ru.tordarix.zhkh.data.ServiceCar
import ru.tordarix.zhkh.databinding.ViewCarpassItemBinding
import ru.tordarix.zhkh.logic.analytic.AnalyticUtils

/**
 * Адаптер для списка пропусков
 */
class CarpassAdapter(private var accountId: String,
                        private var carpassUrl: String,
                        var fragment: Fragment,
                        private var statusList: MutableList<CarpassStatus>,
                        private var serviceCars: List<ServiceCar>?,
                        private var carpassList: MutableList<CarpassData>,
                        private var onDeleteCarpass: (String) -> Unit
) : RecyclerView.Adapter<CarpassViewHolder>() {

    /**
     * The row count follows carpassList directly, so whoever changes that list must notify the
     * adapter.
     */
    override fun getItemCount() = carpassList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarpassViewHolder {
        val binding = ViewCarpassItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CarpassViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CarpassViewHolder, position: Int) {
        val data = carpassList[position]
        val context = holder.binding.root.context

        data.visitorType?.let { visitorType ->
            holder.binding.icon.setImageResource(visitorType.icon())
        }
        // The icon starts tinted dark gray, and a matched status below may retint it.
        holder.binding.icon.setColorFilter(ContextCompat.getColor(context, R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)

        // Only one date is shown, picked in this order: cancellation, then entry, then expected.
        // For example, a pass with both dateCancel and dateIn set shows the cancellation date.
        when {
            // дата отмены заявки
            data.dateCancel != null -> {
                holder.binding.date.text = context.getString(R.string.date_time_label, data.dateCancel.getFullDate(true, "."), data.dateCancel.getTime(false))
            }
            // дата въезда
            data.dateIn != null -> {
                holder.binding.date.text = context.getString(R.string.date_time_label, data.dateIn.getFullDate(true, "."), data.dateIn.getTime(false))
            }
            // ожидаемая дата въезда
            else -> {
                holder.binding.date.text = context.getString(R.string.date_time_label, data.dateExpected?.getFullDate(true, "."), data.dateExpected?.getTime(false))
            }
        }

        // The status is looked up by id; if none matches, the name and colours stay as they were
        // set before.
        statusList.firstOrNull { it.id == data.status }?.let { carpassStatus ->
            holder.binding.status.text = carpassStatus.name
            // The colour depends on the first character of the status id, so "1" and "15" both
            // take the orange branch and ids starting with "2" take the green one. Any other id
            // turns every text and the icon gray.
            when (carpassStatus.id.take(1)) {
                "1" -> {
                    holder.binding.status.setTextColor(ContextCompat.getColor(context, R.color.light_orange))
                    val color = ContextCompat.getColor(context, R.color.dark_gray)
                    val colorInfo = ContextCompat.getColor(context, R.color.black)
                    holder.binding.date.setTextColor(color)
                    holder.binding.icon.setColorFilter(color)
                    holder.binding.carInfo.setTextColor(colorInfo)
                }
                "2" -> {
                    holder.binding.status.setTextColor(ContextCompat.getColor(context, R.color.carpass_color_green))
                    val color = ContextCompat.getColor(context, R.color.dark_gray)
                    val colorInfo = ContextCompat.getColor(context, R.color.black)
                    holder.binding.date.setTextColor(color)
                    holder.binding.icon.setColorFilter(color)
                    holder.binding.carInfo.setTextColor(colorInfo)
                }
                else -> {
                    val color = ContextCompat.getColor(context, R.color.carpass_color_gray)
                    holder.binding.status.setTextColor(color)
                    holder.binding.date.setTextColor(color)
                    holder.binding.icon.setColorFilter(color)
                    holder.binding.carInfo.setTextColor(color)
                }
            }
        }

        holder.binding.carInfo.text = data.info
        // When info is empty, the text falls back to the formatted car number and region.
        if (holder.binding.carInfo.text == "") {
            holder.binding.carInfo.text = context.getString(R.string.car_number_region_label, data.carNumber, data.carRegion)
        }
        // A text of a single space, whether it came from info or from the label, is replaced by
        // the name of the service car whose id equals serviceCar. With no match or no serviceCars,
        // the text becomes null.
        if (holder.binding.carInfo.text == " ") {
            holder.binding.carInfo.text = serviceCars?.firstOrNull { it.id == data.serviceCar }?.name
        }

        // The menu is built anew on each click, so its enabled items reflect the data at that
        // moment.
        holder.binding.more.setOnClickListener {
            val menu = PopupMenu(context, holder.binding.more)
            menu.inflate(R.menu.menu_carpass_actions)

            // изменять и удалять можно только заявку со статусом "1"
            if (data.status != "1") {
                // This check compares the whole status, so, unlike the colour branch, a status of
                // "15" disables edit and delete.
                menu.menu.findItem(R.id.action_edit).isEnabled = false
                menu.menu.findItem(R.id.action_delete).isEnabled = false
            }

            menu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.action_copy -> {
                        // Copy opens the form with this pass's data but with the create action, so
                        // the new pass starts prefilled.
                        val intent = Intent(context, CarpassActivity::class.java).apply {
                            putExtra("account_id", accountId)
                            putExtra("carpass_url", carpassUrl)
                            putExtra("carpass_data", data)
                            // The cast selects the Parcelable overload of putExtra.
                            putExtra("carpass_action", CarpassAction.create as Parcelable)
                        }
                        fragment.startActivityForResult(intent, 220)
                        true
                    }
                    R.id.action_edit -> {
                        val intent = Intent(context, CarpassActivity::class.java).apply {
                            putExtra("account_id", accountId)
                            putExtra("carpass_url", carpassUrl)
                            putExtra("carpass_data", data)
                            putExtra("carpass_action", CarpassAction.edit as Parcelable)
                        }
                        fragment.startActivityForResult(intent, 220)
                        true
                    }
                    R.id.action_delete -> {
                        val builder = AlertDialog.Builder(context)
                        builder.setMessage("Удалить заявку?")
                        builder.setPositiveButton("Да") { dialog, _ ->
                            dialog.dismiss()
                            // A missing pass number is passed on as an empty string.
                            onDeleteCarpass(data.numberPass ?: "")
                        }
                        builder.setNegativeButton("Нет") { dialog, _ ->
                            dialog.dismiss()
                        }
                        builder.create().show()
                        true
                    }
                    else -> false
                }
            }
            menu.show()
        }

        holder.binding.root.setOnClickListener {
            AnalyticUtils.sendCarpassEvent("Просмотр пропуска")
            handleCarpassSelect(it, data)
        }
    }

    private fun handleCarpassSelect(view: View, carpassData: CarpassData) {
        val context = view.context
        val intent = Intent(context, CarpassViewActivity::class.java).apply {
            putExtra("account_id", accountId)
            putExtra("carpass_url", carpassUrl)
            putExtra("carpass_data", carpassData)
            // The cast needs statusList to actually be an ArrayList, otherwise it throws
            // ClassCastException.
            putExtra("statuses", statusList as ArrayList<CarpassStatus>)
        }
        fragment.startActivityForResult(intent, 220)
    }
}
