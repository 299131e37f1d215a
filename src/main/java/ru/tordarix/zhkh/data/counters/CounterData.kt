/*
 * Mutable holder for one named reading: a Long date, Double value and year string.
 */
package ru.tordarix.zhkh.data.counters

class CounterData(var name: String, var date: Long, var value: Double, var year : String)
{


}
