/*
 * Lets an implementer react when a counter is clicked, receiving that Counter.
 */
package ru.tordarix.zhkh.adapters

import ru.tordarix.zhkh.domain.models.Counter

interface CountersClickListener {
    fun clickCounter(counter: Counter)
}
