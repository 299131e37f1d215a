package ru.tordarix.payment.domain.models

import com.squareup.moshi.Json

/**
 * Every field is nullable with an empty or zero default, so readers check for both null and empty;
 * only the access code defaults to null, as a QR without one. JSON keys are snake_case apart from
 * the three name parts.
 */
data class DataQR (
    @field:Json(name = "name") val name: String? = "",
    @field:Json(name = "bank_acc") val bankAcc: String? = "",
    @field:Json(name = "bank") val bank: String? = "",
    @field:Json(name = "bik") val bik: String? = "",
    @field:Json(name = "corr_acc") val corrAcc: String? = "",
    @field:Json(name = "amount") val amount: Double? = 0.0,
    @field:Json(name = "description") val description: String? = "",
    @field:Json(name = "inn") val inn: String? = "",
    @field:Json(name = "kpp") val kpp: String? = "",
    @field:Json(name = "lastName") val lastName: String? = "",
    @field:Json(name = "firstName") val firstName: String? = "",
    @field:Json(name = "middleName") val middleName: String? = "",
    @field:Json(name = "payer_address") val payerAddress: String? = "",
    @field:Json(name = "account_number") val accountNumber: String? = "",
    @field:Json(name = "category") val category: String? = "",
    @field:Json(name = "region_code") val regionCode: String? = "",
    @field:Json(name = "fio") val fio: String? = "",
    @field:Json(name = "oktmo") val oktmo: String? = "",
    @field:Json(name = "kbk") val kbk: String? = "",
    @field:Json(name = "access_code") val accessCode: String? = null
) {
    // Full name as given, otherwise assembled from its parts when both last and first names are present
    val payerFio: String
        get() = if (!fio.isNullOrEmpty()) {
            // Only null or "" falls through, so a whitespace-only fio is returned as it is.
            fio
        } else {
            // The middle name is optional. Without both last and first names the result is "",
            // never null.
            if (!firstName.isNullOrEmpty() && !lastName.isNullOrEmpty()) {
                "$lastName $firstName $middleName"
            } else ""
        }
}
