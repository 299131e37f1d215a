/*
 * Converts server response lists into the local insurance models one element at a time, keeping
 * order and size; the file name annotation lets Java call these as static methods of
 * InsuranceResponseMapper.
 */
@file:JvmName("InsuranceResponseMapper")

package ru.tordarix.zhkh.data.insurance

import ru.tordarix.vdgb_baseobjects.Sum
import ru.tordarix.zhkh.data.InsuranceResponseCompanies
import ru.tordarix.zhkh.data.InsuranceResponseConditions

/**
 * Companies as the server sends them, in the shape the database keeps; they have no local id yet.
 */
fun List<InsuranceResponseCompanies>.mapToInsuranceCompanyList(): List<InsuranceCompany> = map {
    // Most fields copy across by name; bik lands in bankBik.
    InsuranceCompany(
        id = "",
        externalId = it.externalId,
        name = it.name,
        inn = it.inn,
        kpp = it.kpp,
        bankAcc = it.bankAcc,
        bank = it.bank,
        bankBik = it.bik,
        corrAcc = it.corrAcc,
        activity = it.activity,
        address = it.address,
        phone = it.phone,
        email = it.email,
        website = it.website
    )
}

/**
 * The sums come as text; one that is not a number becomes 0, as the database reader treats it.
 */
fun List<InsuranceResponseConditions>.mapToInsuranceConditionsList(): List<InsuranceConditions> = map {
    InsuranceConditions(
        externalId = it.externalId,
        paymentSum = Sum(it.paymentSum.toDoubleOrNull() ?: 0.0),
        payoutSum = Sum(it.payoutSum.toDoubleOrNull() ?: 0.0),
        constructionSum = Sum(it.constructionSum.toDoubleOrNull() ?: 0.0),
        personalEstateSum = Sum(it.personalEstateSum.toDoubleOrNull() ?: 0.0),
        responsibilitySum = Sum(it.responsibilitySum.toDoubleOrNull() ?: 0.0),
        conditionsUrl = it.conditionsUrl,
        companyExternalId = it.insuranceCompanyExternalId,
        ofertaUtl = it.ofertaUrl,
        infoDocUrl = it.infoDocUrl
    )
}
