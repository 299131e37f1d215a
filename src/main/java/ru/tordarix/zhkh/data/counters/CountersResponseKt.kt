/*
 * Maps parsed response lists to domain Counter and Tariff models one to one; mapToCounterList
 * hands each tariff list to mapToTariff, and any non-numeric string it parses throws, which ends
 * the whole conversion.
 */
@file:JvmName("CountersResponseKt")

package ru.tordarix.zhkh.data.counters

import ru.tordarix.zhkh.domain.models.Counter
import ru.tordarix.zhkh.domain.models.Tariff
import ru.tordarix.zhkh.logic.convertDateToUnix

/**
 * Null charges become 0.0; the verification date is parsed with the pattern yyyy-MM-dd.
 */
fun List<CountersDataList>.mapToCounterList(): List<Counter> {
    return this.map {
        Counter(
            id = it.id,
            meterName= it.meterName,
            name= it.name,
            unit= it.unit,
            consumption= it.consumption,
            verificationDate= it.verificationDate?.let { date -> convertDateToUnix(date, "yyyy-MM-dd") },
            maxCharge1= it.maxCharge1 ?: 0.0,
            maxCharge2= it.maxCharge2 ?: 0.0,
            maxCharge3= it.maxCharge3 ?: 0.0,
            dontReceiveValuesFromUser= it.dontReceiveValuesFromUser,
            lastSendReadingsDate = it.lastSendReadingsDate?.toLong(),
            tariffs = it.tariffs?.mapToTariff()
        )
    }
}

/**
 * Nulls pass through; amount is always -1.0 and is not read from the response.
 */
fun List<TariffsResponse>.mapToTariff(): List<Tariff> {
    return this.map {
        Tariff(
            name = it.name,
            price = it.price?.toDouble(),
            tariffNum = it.tariffNum?.toInt(),
            value = it.value?.toDouble(),
            amount = -1.0
        )
    }
}
