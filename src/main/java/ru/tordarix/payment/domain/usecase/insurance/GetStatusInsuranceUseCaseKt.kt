/*
 * Date helpers for the insurance status use case. They convert a payment into its paid month and
 * turn dates into labels, day counts and progress values, in the Moscow zone except for
 * periodLeftDays.
 */
@file:JvmName("GetStatusInsuranceUseCaseKt")

package ru.tordarix.payment.domain.usecase.insurance

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate

private const val QUANT_DAYS_REMIND = 10

internal val DEFAULT_ZONE_ID = ZoneId.of("Europe/Moscow")

/**
 * Moves the start date one month forward; conversion errors yield null.
 */
internal fun getInsurancePeriod(payHistory: PayHistory): LocalDate? {
    return try {
        payHistory.startDate?.let {
            Instant.ofEpochMilli(it.timeInMillis)
                .atZone(DEFAULT_ZONE_ID)
                .toLocalDate()
                .plusMonths(1L)
        }
    } catch (e: Exception) {
        e.stackTrace
        null
    }
}

fun LocalDate?.mapToMonthYearPeriod(): String {
    return if (this == null) {
        "ПЕРИОД НЕ ОПРЕДЕЛЁН"
    } else {
        String.format(
            "%s %s",
            MethodsForWorkWithDate().getMonthNamesSimple()[this.monthValue - 1],
            this.year
        )
    }
}

/**
 * Counts the remaining days including the given day, using the length of the current month in the
 * system zone.
 */
fun LocalDate?.periodLeftDays() = this?.let { LocalDate.now().lengthOfMonth() + 1 - it.dayOfMonth} ?: 0

fun LocalDate?.trackValue(): Int {
    // Percent of the month elapsed, rounded down: day 15 of a 30-day month gives 50.
    return this?.let { it.dayOfMonth * 100 / it.lengthOfMonth() } ?: 0
}

fun LocalDate?.mapToUnix(): Long {
    return this?.atStartOfDay(DEFAULT_ZONE_ID)?.toEpochSecond() ?: 0
}
