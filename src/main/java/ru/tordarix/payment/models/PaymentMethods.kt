/*
 * Holds one payment method entry read from JSON under the Moshi names. Its defaults are empty
 * strings, VariantConsent.N and an empty fee rule list. @Parcelize generates its Parcel code, and
 * the class extends PaymentMethodsItem.
 */
package ru.tordarix.payment.models

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

import ru.tordarix.payment.domain.models.PaymentMethodsItem

@Parcelize
data class PaymentMethods(
    @Json(name = "alias") val alias: String? = "",
    @Json(name = "name") val name: String? = "",
    @Json(name = "default") val default: VariantConsent? = VariantConsent.N,
    @Json(name = "icon") val icon: String? = "",
    @Json(name = "allow_recurrent") val allowRecurrent: String? = "",
    @Json(name = "fee") val fee: String? = "",
    @Json(name = "fee_rules") val feeRules: List<FeeRules>? = emptyList()
) : Parcelable, PaymentMethodsItem()
