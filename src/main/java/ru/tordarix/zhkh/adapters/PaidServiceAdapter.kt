/*
 * Lists paid services under one parent in a RecyclerView, with folders shown as group rows and
 * services as item rows. The constructor narrows the list to that parent's children, folders
 * first, and getItemViewType picks the row layout from isFolder. Tapping a folder launches
 * PaidServicesActivity for it. Item rows read and change the shared Cart, then ask
 * updateFooterWorkList to refresh the footer.
 */
package ru.tordarix.zhkh.adapters

import android.content.Intent
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.RecyclerView

import ru.tordarix.zhkh.R
import ru.tordarix.zhkh.activities.PaidServicesActivity
import ru.tordarix.zhkh.activities.UpdateFooterWorkList
import ru.tordarix.zhkh.data.WorksItem
import ru.tordarix.zhkh.logic.Cart

class PaidServiceAdapter(
    private val services: List<WorksItem>,
    private val paidActivityLauncher: ActivityResultLauncher<Intent>?,
    private val parentId: String?,
    private val updateFooterWorkList: UpdateFooterWorkList
) : RecyclerView.Adapter<PaidServiceViewHolder>() {
    /**
     * Holds the filtered children that every position refers to; services stays unfiltered so it
     * can be handed on to folder screens.
     */
    private var mServices: List<WorksItem> = ArrayList()

    init {
        mServices = getFilteredWorkList(services, parentId)
    }

    override fun getItemCount(): Int = mServices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaidServiceViewHolder {
        var isGroup = false
        // viewType is the ordinal produced by getItemViewType, so group rows get the group layout
        // and the holder is told it is a group.
        val view = if (viewType == PaidServiceViewType.group.ordinal) {
            isGroup = true
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_paid_service_group, parent, false)
        } else
            LayoutInflater.from(parent.context)
                .inflate(R.layout.view_paid_service_item, parent, false)

        return PaidServiceViewHolder(view, isGroup)
    }

    override fun onBindViewHolder(holder: PaidServiceViewHolder, position: Int) {
        val service = mServices[position]
        val adapter = this
        // Per-bind counter captured by this row's listeners. It starts at the cart amount and then
        // tracks the clicks made since the bind.
        var numberOfService = 0

        if (getItemViewType(position) == PaidServiceViewType.group.ordinal) {
            holder.name?.text = service.name

            holder.view.setOnClickListener {
                val intent = Intent(holder.view.context, PaidServicesActivity::class.java)
                intent.putExtra("service_name", service.name)
                // The folder's workId goes under service_parent, and the full unfiltered list goes
                // under paid_services.
                intent.putExtra("service_parent", service.workId)
                intent.putExtra("paid_services", adapter.services as ArrayList<WorksItem>);

                adapter.paidActivityLauncher?.launch(intent)
            }
        }
        else {
            holder.name?.text = Html.fromHtml(service.name)
            holder.price?.text = holder.view.context.getString(R.string.service_item_price, service.price)

            val itemCart = Cart.getCartItem(service)

            // An item already in the cart shows the +/- switch with its amount; otherwise only the
            // choose button is shown.
            if (itemCart != null) {
                numberOfService = itemCart.amount
                holder.switchCount?.visibility = View.VISIBLE
                holder.chooseBtn?.visibility = View.GONE
                holder.numberOfItems?.text = itemCart.amount.toString()
            } else {
                holder.chooseBtn?.visibility = View.VISIBLE;
                holder.switchCount?.visibility = View.GONE
            }

            // The last row hides its divider.
            if (position == adapter.mServices.size - 1) {
                holder.divider?.visibility = View.GONE
            } else {
                holder.divider?.visibility = View.VISIBLE
            }

            holder.view.setOnClickListener {
                holder.chooseBtn?.visibility = View.GONE
                holder.switchCount?.visibility = View.VISIBLE

                // Tapping the row adds one item only when the count is zero. Later taps just keep
                // the switch shown.
                if (numberOfService == 0) {
                    holder.numberOfItems?.text = (++numberOfService).toString()
                    Cart.add(service)

                    adapter.updateFooterWorkList.updateFooter()
                }
            }

            holder.minusItem?.setOnClickListener {
                Cart.remove(service)

                // Going from 1 to 0 swaps back to the choose button; in either branch the cart
                // removal has already happened.
                if (numberOfService == 1) {
                    numberOfService--
                    holder.chooseBtn?.visibility = View.VISIBLE
                    holder.switchCount?.visibility = View.GONE
                } else {
                    numberOfService--
                    holder.numberOfItems?.text = numberOfService.toString()
                }

                adapter.updateFooterWorkList.updateFooter()
            }

            holder.plusItem?.setOnClickListener {
                numberOfService++
                Cart.add(service)
                holder.numberOfItems?.text = numberOfService.toString()

                adapter.updateFooterWorkList.updateFooter()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val service = mServices[position]

        return if (service.isFolder)
            PaidServiceViewType.group.ordinal
        else
            PaidServiceViewType.element.ordinal
    }

    // Children of parentId: folder copies first, then the original element items in list order
    private fun getFilteredWorkList(works: List<WorksItem>, parentId: String?): List<WorksItem> {
        val groupList = ArrayList<WorksItem>()
        val elementsIdx = ArrayList<Int>()

        // Matching uses ==, so a null parentId selects items whose parent is null. For example,
        // works [A element under p, B folder under p, C element under q, D element under p] with
        // parentId p give [copy of B, A, D].
        works.forEachIndexed { idx, item ->
            if (item.parent == parentId) {
                val service = WorksItem(
                    item.id,
                    item.workId,
                    item.name,
                    item.price,
                    item.parent,
                    item.isFolder,
                    item.isActive
                )

                // Folders are added as new WorksItem copies. Elements are only remembered by index
                // and are appended afterwards as the original objects.
                if (service.isFolder)
                    groupList.add(service)
                else
                    elementsIdx.add(idx)
            }
        }

        elementsIdx.forEach { idx ->
            groupList.add(works[idx])
        }

        return groupList
    }
}
