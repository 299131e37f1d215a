/*
 * Turns an Account into a Flat for the main page list, taking payment and invoice visibility from
 * the given section list.
 */
@file:JvmName("MainPageListItemsKt")

package ru.tordarix.zhkh.domain.models

import ru.tordarix.zhkh.data.Account
import ru.tordarix.zhkh.data.SectionItem
import ru.tordarix.zhkh.data.visibleSection

/**
 * A null id or address throws NullPointerException through !!, while a null nameOrId becomes an
 * empty name; visibleCalculations and disabledAccess keep their defaults.
 */
fun Account.mapToFlat(
    sum: Double,
    orgInformation: String,
    personalNumber: String,
    visibleSections: List<SectionItem>
) = Flat(
    name = nameOrId.orEmpty(),
    accountId = id!!,
    sum = sum,
    address = address!!,
    isLimitedLicence = Account.isLimitedAccount(id),
    orgInformation = orgInformation,
    personalNumber = personalNumber,
    visiblePay = visibleSection(visibleSections, SectionItem.payment),
    visibleInvoice = visibleSection(visibleSections, SectionItem.invoice)
)
