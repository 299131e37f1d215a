/*
 * Binds a list of Service objects to RecyclerView rows showing a name, a total sum, an icon and a
 * collapsible section of correction, compensation and tariff details. setInvoiceService must
 * supply the list before the RecyclerView asks for items. Each bind hides every detail row, then
 * setExpandableFields shows the rows that apply and counts them in countChildServiceList. That
 * count decides whether the row gets an arrow and a click listener. A click flips the Service's
 * own isExpanded flag, so the expanded state stays with the data rather than the recycled view.
 */
package ru.tordarix.zhkh.adapters.invoice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.data.invoice.Service
import ru.tordarix.zhkh.data.invoice.ServiceTariff
import ru.tordarix.zhkh.databinding.ViewInvoiceItemsBinding

class InvoiceAdapter : RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder>() {

    /**
     * Number of detail rows shown for the service being bound right now; it is rebuilt during each
     * onBindViewHolder and means nothing outside one bind.
     */
    private var countChildServiceList = 0
    /**
     * Assigned in setInvoiceService; reading it earlier, for example from getItemCount, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var invoiceServiceList: List<Service>


    class InvoiceViewHolder(val binding: ViewInvoiceItemsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): InvoiceViewHolder {
        return InvoiceViewHolder(
            ViewInvoiceItemsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }


    override fun onBindViewHolder(
        holder: InvoiceViewHolder,
        position: Int
        ) {
        /**Set data in visible fields */
        val service: Service = invoiceServiceList[position]
        val context = holder.itemView.context

        holder.binding.apply {
            invoiceName.text = service.name
            invoiceSum.text = context.getString(
                R.string.sum_rub_template,
                service.calculated?.stringValue(2, 2)
            )
        }

        // Reset before setExpandableFields counts again, so counts from previously bound rows do
        // not add up.
        countChildServiceList = 0

        /**Set Icon for service */
        holder.binding.serviceIcon.setImageDrawable(
            context.getDrawable(
                ServiceIcons.getServiceIcon(
                    service.name.toString()
                )
            )
        )


        /**Expandable fields and arrow*/
        setExpandableFieldsInvisible(holder.binding)
        // Hiding first matters because recycled holders keep the visibility of the previous row;
        // this call then shows only this service's rows.
        setExpandableFields(service, holder)

        // Example: a nonzero correction plus tariffs gives 1 + 3 = 4, so the arrow shows; a
        // service with neither stays at 0 and cannot expand.
        if (countChildServiceList == 0) {
            // Clearing the listener stops a recycled view from toggling the service it was bound
            // to before.
            holder.binding.mainLayout.setOnClickListener(null)
            holder.binding.groupIndicator.visibility = View.INVISIBLE
        } else {
            holder.binding.groupIndicator.visibility = View.VISIBLE
            holder.binding.mainLayout.setOnClickListener {
                // isExpanded must be non-null here and in setExpandableList, or !! throws; the
                // arrow and layout are redrawn without a full rebind.
                service.isExpanded = !service.isExpanded!!
                setExpandableList(service, holder)
            }
        }
    }

    private fun setExpandableFields(
        service: Service,
        holder: InvoiceViewHolder
    ) {
        val context = holder.itemView.context

        /**Показываем данные если есть корректировка*/
        if ((service.correction?.doubleValue()?: 0.00) != 0.00) {
            holder.binding.itemCorrectionSum.text = setSumWithRubTemplate(
                valueSum = service.correction?.stringValue(2, 2) ?: "0,00",
                context
            )
            holder.binding.invoiceItemCorrection.visibility = View.VISIBLE
            countChildServiceList++
        }

        /**Показываем данные если есть компенсация*/
        if ((service.compensation?.doubleValue()?: 0.00) != 0.00) {
            holder.binding.itemCompensationSum.text = setSumWithRubTemplate(
                valueSum = service.compensation?.stringValue(2, 2) ?: "0,00",
                context
            )
            holder.binding.invoiceItemCompensation.visibility = View.VISIBLE
            countChildServiceList++
        }

        /**Показываем данные услуги*/
        if (!service.tariffs.isNullOrEmpty()) {
            // Only the last tariff in the list is shown.
            val tariff: ServiceTariff = service.tariffs!!.last()

            /**Стоимость услуги*/
            holder.binding.itemTariffSum.text =
                setSumWithRubTemplate(valueSum = tariff.price.toString(), context)
            holder.binding.invoiceItemTariff.visibility = View.VISIBLE

            /**Показания счетчика */
            holder.binding.itemConsumedSum.text =
                tariff.counts?.stringValue(2, 2)
            holder.binding.invoiceItemConsumed.visibility = View.VISIBLE

            /**Сумма услуги*/
            holder.binding.itemSum.text = setSumWithRubTemplate(
                valueSum = tariff.total?.stringValue(2, 2)
                    ?: "0,0", context
            )
            holder.binding.invoiceItemSum.visibility = View.VISIBLE

            // The tariff, consumed and sum rows count as three children.
            countChildServiceList += 3
        }

        // Applies the service's current isExpanded state to the arrow and the detail area.
        setExpandableList(service, holder)
    }

    private fun setExpandableFieldsInvisible(binding: ViewInvoiceItemsBinding) {
        binding.invoiceItemTariff.visibility = View.GONE
        binding.invoiceItemConsumed.visibility = View.GONE
        binding.invoiceItemSum.visibility = View.GONE
        binding.invoiceItemPenalties.visibility = View.GONE
        binding.invoiceItemCompensation.visibility = View.GONE
        binding.invoiceItemCorrection.visibility = View.GONE
    }

    private fun setExpandableList(
        service: Service,
        holder: InvoiceViewHolder,
    ) {
        // True shows the downward arrow and the detail layout; false sets GONE, so the collapsed
        // area takes no space.
        if (service.isExpanded!!) {
            holder.binding.groupIndicator.setImageDrawable(
                holder.itemView.context.getDrawable(R.drawable.ic_arrow_bottom_gray)
            )
            holder.binding.expandableLayout.visibility = View.VISIBLE
        } else {
            holder.binding.groupIndicator.setImageDrawable(
                holder.itemView.context.getDrawable(R.drawable.ic_arrow_right_gray)
            )
            holder.binding.expandableLayout.visibility = View.GONE
        }
    }

    override fun getItemCount() = invoiceServiceList.size

    private fun setSumWithRubTemplate(valueSum: String, context: Context): String {
        // Puts the already formatted amount string into the sum_rub_template placeholder.
        return String.format(context.getString(R.string.sum_rub_template), valueSum)
    }

    fun setInvoiceService(service: List<Service?>?) {
        // The cast is unchecked, so elements are not verified here; notifyDataSetChanged then
        // rebinds every visible row.
        invoiceServiceList = service as List<Service>
        notifyDataSetChanged()
    }
}
