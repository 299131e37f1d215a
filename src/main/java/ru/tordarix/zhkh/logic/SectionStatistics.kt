/*
 * Keeps an in-memory count of how often each section was opened, together with the time of the
 * latest open. getStatisticsData turns each counted section into one StatisticsData holding a
 * single "sectionOpened" event. Counts keep growing until clearStatisticsData empties the map, so
 * reading and then clearing reports each count once.
 */
package ru.tordarix.zhkh.logic

import java.util.Date
import ru.tordarix.zhkh.data.StatisticsData
import ru.tordarix.zhkh.data.StatsEventData

object SectionStatistics {
    private val sectionCounters: MutableMap<String, Pair<Int, Date>> = mutableMapOf()

    fun incrementSectionCounter(sectionName: String) {
        // The first call for a name starts from the default 0 and stores 1. A third call stores 3.
        // The date is always replaced with the current time.
        sectionCounters[sectionName] = Pair(
            (sectionCounters.getOrDefault(sectionName, Pair(0, Date())).first + 1),
            Date()
        )
    }

    @JvmStatic
    fun getStatisticsData(): List<StatisticsData> {
        val statisticsList = mutableListOf<StatisticsData>()

        // An empty map yields an empty list. mutableMapOf keeps insertion order, so sections come
        // out in the order they were first counted.
        for ((sectionName, countPair) in sectionCounters) {
            val (count, date) = countPair
            val statisticsData = StatisticsData(
                section = sectionName,
                events = arrayListOf(
                    StatsEventData(
                        type = "sectionOpened",
                        date = date,
                        value = count
                    )
                )
            )
            statisticsList.add(statisticsData)
        }

        return statisticsList
    }

    @JvmStatic
    fun clearStatisticsData() {
        sectionCounters.clear()
    }
}
