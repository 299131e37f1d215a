/*
 * A Parcelable menu entry for paying by requisites, described only by drawable and string resource
 * IDs.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.tordarix.zhkh.R

/**
 * Every property has a resource default, so PaymentByRequisites() with no arguments yields the
 * standard entry, typed as a ContractorItems.
 */
@Parcelize
data class PaymentByRequisites(
    val icon: Int = R.drawable.ic_pay_requisites,
    val title: Int = R.string.pay_requisites_item_title_pay,
    val description: Int = R.string.pay_requisites_item_description_pay
) : ContractorItems(), Parcelable
