/*
 * Immutable value type holding an insurance company's identifiers, bank details and contacts.
 * Every field is nullable and defaults to an empty string except activity, which defaults to "N",
 * so an instance can be built with no arguments.
 */
package ru.tordarix.zhkh.data.insurance

data class InsuranceCompany(val id: String? = "",
                    val externalId: String? = "",
                    val name: String? = "",
                    val inn: String? = "",
                    val kpp: String? = "",
                    val bankAcc: String? = "",
                    val bank: String? = "",
                    val bankBik: String? = "",
                    val corrAcc: String? = "",
                    val activity: String? = "N",
                    val address: String? = "",
                    val phone: String? = "",
                    val email: String? = "",
                    val website: String? ="")
