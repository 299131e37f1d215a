/*
 * Keeps one app-wide cart of work items as a list, and merges repeat additions of the same work_id
 * into a single line whose amount and sum go up or down. The WorksItem overloads turn catalogue
 * items into CartWorkItem lines, while the CartWorkItem overloads act on lines directly. Totals
 * are not stored but computed on demand by summing the lines, so they always follow the current
 * contents.
 */
package ru.tordarix.zhkh.logic

import ru.tordarix.zhkh.data.CartWorkItem
import ru.tordarix.zhkh.data.WorksItem

/**
 * Being a singleton ArrayList, the cart can be iterated, indexed and cleared like any list by
 * every caller.
 */
object Cart: ArrayList<CartWorkItem>() {



    override val size: Int
        get() = super.size


    /**
     * Matches on work_id; an existing line gets amount plus one and sum recomputed as price times
     * amount, e.g. price 150.0 at amount 2 becomes amount 3, sum 450.0. Otherwise a new line
     * starts at amount 1 with sum equal to price.
     */
    fun add(element: WorksItem): Boolean {
        for (item: CartWorkItem in this) {
            if (item.work_id == element.workId) {
                item.amount = item.amount + 1
                item.sum = item.price * item.amount
                return true
            }
        }
        return super.add(CartWorkItem(element.workId, element.name, element.price, 1,
            (element.price * 1), element.id)
        )
    }

    /**
     * Same merge rule as above, but an unmatched element is stored as given, keeping its own
     * amount and sum.
     */
    fun addCartElement(element: CartWorkItem): Boolean {
        for (item: CartWorkItem in this) {
            if (item.work_id == element.work_id) {
                item.amount = item.amount + 1
                item.sum = item.price * item.amount
                return true
            }
        }
        return super.add(element)
    }


    /**
     * A matched line at amount 1 is taken out of the list; higher amounts drop by one and the sum
     * is recomputed from price.
     */
    fun remove(element: WorksItem): Boolean {
        for (item: CartWorkItem in this) {
            if (item.work_id == element.workId) {
                if (item.amount == 1) {
                    return super.remove(item)
                }
                item.amount = item.amount - 1
                item.sum = item.price * item.amount
                return true
            }
        }
        return true
    }

    fun removeCartElement(element: CartWorkItem): Boolean {
        for (item: CartWorkItem in this) {
            if (item.work_id == element.work_id) {
                if (item.amount == 1) {
                    return super.remove(item)
                }
                item.amount = item.amount - 1
                item.sum = item.price * item.amount
                return true
            }
        }
        return true
    }


    fun getCartItem(element: WorksItem): CartWorkItem? {
        for (item: CartWorkItem in this) {
            if (item.work_id == element.workId) {
                return item
            }
        }
        return null
    }

    /**
     * Adds up the stored line sums, so the result reflects each line's last recomputation.
     */
    fun getTotalSumWorks(): Double {
        var total = 0.0
        for (item: CartWorkItem in this) {
            total += item.sum
        }
        return total
    }


    /**
     * Counts units across all lines, not the number of distinct lines.
     */
    fun getTotalAmount(): Int {
        var total = 0
        for (item: CartWorkItem in this) {
            total += item.amount
        }
        return total
    }

    fun clearCart() {
        Cart.clear()
    }

}
