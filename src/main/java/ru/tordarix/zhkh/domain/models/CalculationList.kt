/*
 * Holds one invoice's calculation figures (start and end sums, charges, payments, penalties,
 * corrections) with expanded and paid flags, and can be passed in a Bundle.
 */
package ru.tordarix.zhkh.domain.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.tordarix.vdgb_baseobjects.Date
import ru.tordarix.vdgb_baseobjects.Sum

/**
 * Parcelize writes each constructor property, mutable flags included, so their current values are
 * kept.
 */
@Parcelize
data class CalculationList(
    var typeInvoice: String,
    var nameInvoice: String,
    val invoiceId: String,
    val date: Date,
    val startAmount: Sum,
    val endAmount: Sum,
    val calculated: Sum,
    val payed: Sum,
    val penalties: Sum,
    val correction: Sum,
    val lastPaymentDate: Date,
    var isExpanded: Boolean? = false,
    var isPayed: Boolean? = false
) : Parcelable
