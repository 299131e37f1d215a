package ru.tordarix.zhkh.data

/**
 * All fields have defaults, so an empty record needs no arguments; consent_date is stored as an
 * Int.
 */
data class PersonalInformationData(
    var id: Int = 0,
    var name: String = "",
    var phone: String = "",
    var email: String = "",
    var consent: Boolean = false,
    var consent_date: Int = 0,
    var contacts_information_id: Int = 0,
) {
    // consent given as a number: any non-zero value means consent
    constructor(
        id: Int,
        name: String,
        phone: String,
        email: String,
        consent: Int,
        consent_date: Int,
        contacts_information_id: Int,
    ) : this(id, name, phone, email, consent != 0, consent_date,contacts_information_id)
}

/**
 * Consent as the analytics label reads it.
 */
fun PersonalInformationData.getStringConsent(): String =
    if (consent) "Согласен на обработку КИ" else "Не согласен обработку КИ"
