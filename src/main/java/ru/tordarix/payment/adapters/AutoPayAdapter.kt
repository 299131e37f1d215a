/*
 * Shows automatic payments in a RecyclerView. Each row gives the payment's name and a description
 * built from its next payment date, plus the amount when a fixed sum is used. Assigning
 * autoPayments diffs the new list against the old one and dispatches only the changed rows;
 * binding then reads from that list by position. Row taps, the edit menu item and confirmed
 * deletions all go to the one AutoPayClickListener passed to the constructor, which every view
 * holder shares.
 */
package ru.tordarix.payment.adapters

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ru.tordarix.payment.domain.models.AutoPay
import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.databinding.ItemAutoPayListBinding
import ru.tordarix.zhkh.views.ZhkhDialog

class AutoPayAdapter(private val autoPayClickListener: AutoPayClickListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AutoPayViewHolder(
        val binding: ItemAutoPayListBinding,
        private val autoPayClickListener: AutoPayClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        private val context = binding.root.context

        fun bind(autoPayment: AutoPay) {
            binding.title.text = autoPayment.autoPaymentName

            // Only the exact flag "Y" selects the fixed-sum text. A null sum is shown as zero, and
            // the decimal point is turned into a comma.
            if(autoPayment.useFixedPayment == "Y") {

                binding.description.text = context.getString(
                    R.string.limit_pay_description,                    calculateDate(autoPayment.paymentDay.toString()),
                    Sum(autoPayment.fixedPaymentSum ?: 0.00).numberValue(2, 2).replace(".",",")


                )
            }else{
                binding.description.text = context.getString(
                    R.string.pay_description,
                    calculateDate(autoPayment.paymentDay.toString())
                )
            }
            binding.autoPayView.setOnClickListener { autoPayClickListener.clickAutoPay(autoPayment) }

            // A new popup menu is built on each tap. Returning true marks a menu item as handled.
            binding.moreImageButton.setOnClickListener {
                val actionsPopupMenu = PopupMenu(context, binding.moreImageButton)
                actionsPopupMenu.inflate(R.menu.menu_autopay_action)
                actionsPopupMenu.setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.action_pay_edit -> {
                            autoPayClickListener.editAutoPay(autoPayment)
                            true
                        }

                        R.id.action_pay_delete -> {
                            // Unlike edit, delete reaches the listener only after the user
                            // confirms in the dialog.
                            showDialogDelete(autoPayment)
                            true
                        }

                        else -> false
                    }
                }
                actionsPopupMenu.show()
            }
        }

        private fun showDialogDelete(autoPay: AutoPay) {
            val ctx = binding.root.context
            ZhkhDialog
                .Builder(ctx)
                .setMessage(
                    Html.fromHtml(
                        String.format(
                            ctx.getString(R.string.dialog_delete_auto_pay),
                            autoPay.autoPaymentName
                        )
                    )
                )
                .setPositiveButton(ctx.getString(R.string.dialog_button_yes)) { _ ->
                    autoPayClickListener.deleteAutoPay(autoPay)
                }
                .setNegativeButton(ctx.getString(R.string.dialog_button_cancel)) { _ -> }
                .show()
        }

        /**
         * For example, on the 20th with payment day 5, the month is advanced and the 5th of next
         * month is returned. On the 3rd, the 5th of this month is returned. A payment day equal to
         * today stays in this month.
         */
        private fun calculateDate(paymentDay: String?): String {
            val calendar: Calendar = Calendar.getInstance()
            val dayNow = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)
            val day = paymentDay?.toInt() ?: dayNow
            calendar.apply {
                // A payment day already passed this month falls on next month
                if (dayNow > day) {

                    set(Calendar.MONTH, month + 1)
                } else {
                    set(Calendar.MONTH, month)
                }

                set(Calendar.YEAR, year)
                set(Calendar.DAY_OF_MONTH, day)


            }

            val formatter = SimpleDateFormat(
                /* pattern = */ "dd MMMM yyyy", /* locale = */
                Locale("ru")
            )


            return formatter.format(calendar.time)
        }


    }

    /**
     * The diff is computed against the old list before field is replaced. Field must hold the new
     * list before dispatch, because the rebinds that dispatch triggers read autoPayments by
     * position.
     */
    var autoPayments: List<AutoPay> = emptyList()
        set(newItems) {

            val diffCallback =
                AutoPayDiffCallback(oldItems = field, newItems = newItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            field = newItems
            diffResult.dispatchUpdatesTo(this)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAutoPayListBinding.inflate(inflater, parent, false)
        return AutoPayViewHolder(binding, autoPayClickListener)
    }

    override fun getItemCount(): Int {
        return autoPayments.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val autoPay = autoPayments.get(position)
        (holder as AutoPayViewHolder).bind(autoPayment = autoPay)
    }
}
