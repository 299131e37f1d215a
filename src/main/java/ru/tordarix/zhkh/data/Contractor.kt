/*
 * Parcelable record of a contractor's identifying and contact details.
 */
package ru.tordarix.zhkh.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only requisites can be reassigned, and only executor may be null. Parcelize builds the parcel
 * code from these constructor fields.
 */
@Parcelize
data class Contractor(val id: String,
                      val name: String,
                      val inn: String,
                      val kpp: String,
                      val address: String,
                      val phone: String,
                      var requisites: String,
                      val executor: String?):Parcelable
