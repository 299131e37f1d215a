package ru.tordarix.payment.models

import android.os.Parcelable

import com.squareup.moshi.Json

import kotlinx.parcelize.Parcelize

import ru.tordarix.payment.domain.models.PaymentMethodsItem

@Parcelize
data class PaymentMethods(
    @field:Json(name = "alias") val alias: String? = "",
    @field:Json(name = "name") val name: String? = "",
    @field:Json(name = "default") val default: VariantConsent? = VariantConsent.N,
    @field:Json(name = "icon") val icon: String? = "",
    @field:Json(name = "allow_recurrent") val allowRecurrent: String? = "",
    @field:Json(name = "fee") val fee: String? = "",
    @field:Json(name = "fee_rules") val feeRules: List<FeeRules>? = emptyList()
) : Parcelable, PaymentMethodsItem()
