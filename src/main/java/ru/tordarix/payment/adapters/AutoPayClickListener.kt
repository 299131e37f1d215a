/*
 * Callbacks the adapter invokes for a row tap, an edit choice and a confirmed deletion.
 */
package ru.tordarix.payment.adapters

import ru.tordarix.payment.domain.models.AutoPay

interface AutoPayClickListener {
    fun clickAutoPay(autoPay: AutoPay)
    fun editAutoPay(autoPay: AutoPay)
    fun deleteAutoPay(autoPay: AutoPay)

}
