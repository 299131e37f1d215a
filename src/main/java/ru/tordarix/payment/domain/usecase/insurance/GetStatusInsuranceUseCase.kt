/*
 * Turns the latest insurance payment for an account into at most one UI state callback: not
 * connected, upcoming period, current period, payment reminder or ended period. The paid month is
 * the month after the payment start date, and every comparison is against today in the Moscow
 * zone. Labels and helper values come from the extension functions in GetStatusInsuranceUseCaseKt.
 * Two thresholds come from Varioqub remote config.
 */
package ru.tordarix.payment.domain.usecase.insurance

import com.yandex.varioqub.config.Varioqub
import java.time.LocalDate
import ru.tordarix.payment.domain.repository.InsuranceRepository
import ru.tordarix.payment.models.PayHistory
import ru.tordarix.zhkh.logic.MethodsForWorkWithDate

class GetStatusInsuranceUseCase(private val repository: InsuranceRepository) {

    /**
     * Callbacks run synchronously on the calling thread. When the start date is missing or cannot
     * be converted, none of them fires.
     */
    fun execute(
        accountId: String,
        onConnectedCurrent: (period: String, daysLeftPeriod: Int, trackPeriod: Int) -> Unit,
        onConnectedNext: (periodProgress: String, daysLeftPeriod: Int) -> Unit,
        onNotConnected: () -> Unit,
        onEnded: (period: String, nextPeriod: String) -> Unit,
        onReminder: (periodProgress: Int, period: String, nextPeriod: String, trackValue: Int) -> Unit
    )
    {
        // получить последнюю оплату страхования
        val contractorPayHistory: PayHistory? = repository.getInsurancePayHistory(accountId)
        // проверить подключено ли страхование или нет
        if (contractorPayHistory == null) {
            // если нет, то ничего не выводить
            onNotConnected()
            return
        } else {
            // если да, то проверить когда оплата
            val payPeriodStart = getInsurancePeriod(contractorPayHistory)
            if (payPeriodStart != null) {
                // сравнить дату с текущей
                val currentDate = LocalDate.now(DEFAULT_ZONE_ID)
                // Only its month name is used, as the label for the next period.
                val currentPayPeriod = currentDate.plusMonths(1L)

                val anotherPayPeriod = payPeriodStart.plusMonths(1L)
                val day = Varioqub.getLong(
                    "daysDisplayCompletedInsurance",
                    1L
                ).toInt()

                // The display window closes on day `day` of the month after the paid one. For
                // example, a start date of 15 March gives paid month April and, with the default
                // of 1, an end of 1 May.
                val payPeriodEnd = LocalDate.of(anotherPayPeriod.year, anotherPayPeriod.monthValue, day)

                // Epoch seconds at start of day in one zone order plain dates. With the default
                // day of 1, the ended branch below is reachable only when the config value is
                // above 1. For example, a value of 5 shows the ended state from 1 to 4 May.
                if(currentDate.mapToUnix() >= payPeriodEnd.mapToUnix()){
                    onNotConnected()
                }else if (currentDate.year >
                    payPeriodStart.year ||
                    (currentDate.year == payPeriodStart.year && currentDate.monthValue > payPeriodStart.monthValue)
                ) {
                    // период страхования закончился
                    onEnded(
                        payPeriodStart.mapToMonthYearPeriod(),
                        MethodsForWorkWithDate().getMonthNamesSimple()[currentPayPeriod.monthValue - 1]
                    )
                } else if (currentDate.monthValue == payPeriodStart.monthValue && currentDate.year == payPeriodStart.year) {
                    // если до конца месяца осталось не больше daysInsuranceReminder дней, то выставить напоминание об оплате
                    val diffDays = Varioqub.getLong(
                        "daysInsuranceReminder",
                        10L
                    )

                    // A 30-day April with the default of 10 gives 20, so from 20 April on the
                    // reminder shows 11 days left, counting today.
                    val targetDate = currentDate.lengthOfMonth() - diffDays

                    if (currentDate.dayOfMonth >= targetDate) {
                        onReminder(
                            currentDate.lengthOfMonth() - currentDate.dayOfMonth + 1,
                            currentDate.mapToMonthYearPeriod(),
                            MethodsForWorkWithDate().getMonthNamesSimple()[currentPayPeriod.monthValue - 1],
                            currentDate.trackValue()
                        )
                    } else {
                        // вывести текущий период
                        onConnectedCurrent(
                            currentDate.mapToMonthYearPeriod(),
                            currentDate.periodLeftDays(),
                            currentDate.trackValue()
                        )
                    }
                } else if (currentDate.year >= payPeriodStart.year
                    && (currentDate.year != payPeriodStart.year || currentDate.monthValue >= payPeriodStart.monthValue)
                ) {
                    print("Статус не определен!")
                } else {
                    // период ещё не начался, вывести следующий период
                    onConnectedNext(
                        payPeriodStart.mapToMonthYearPeriod(),
                        currentDate.periodLeftDays()
                    )
                }
            }
        }
    }
}
