/*
 * Parcelable cart line for one piece of work, so it can be passed between Android components.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The sum is stored as given and is not recalculated when price or amount changes.
 */
@Parcelize
data class CartWorkItem(val work_id: String, var name: String, val price: Double, var amount: Int, var sum: Double,
                        val work_id_in_db: Int?): Parcelable
