package ru.tordarix.payment.domain.models

import com.squareup.moshi.Json

/**
 * Every field is nullable with an empty or zero default, so readers check for both null and empty;
 * only the access code defaults to null, as a QR without one. JSON keys are snake_case apart from
 * the three name parts.
 */
data class DataQR (
    @Json(name = "name") val name: String? = "",
    @Json(name = "bank_acc") val bankAcc: String? = "",
    @Json(name = "bank") val bank: String? = "",
    @Json(name = "bik") val bik: String? = "",
    @Json(name = "corr_acc") val corrAcc: String? = "",
    @Json(name = "amount") val amount: Double? = 0.0,
    @Json(name = "description") val description: String? = "",
    @Json(name = "inn") val inn: String? = "",
    @Json(name = "kpp") val kpp: String? = "",
    @Json(name = "lastName") val lastName: String? = "",
    @Json(name = "firstName") val firstName: String? = "",
    @Json(name = "middleName") val middleName: String? = "",
    @Json(name = "payer_address") val payerAddress: String? = "",
    @Json(name = "account_number") val accountNumber: String? = "",
    @Json(name = "category") val category: String? = "",
    @Json(name = "region_code") val regionCode: String? = "",
    @Json(name = "fio") val fio: String? = "",
    @Json(name = "oktmo") val oktmo: String? = "",
    @Json(name = "kbk") val kbk: String? = "",
    @Json(name = "access_code") val accessCode: String? = null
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
                if (!middleName.isNullOrEmpty()) "$lastName $firstName $middleName" else "$lastName $firstName"
            } else ""
        }
}
