/*
 * A Moshi adapter that reads and writes VisitorType as its integer value field.
 */
package ru.tordarix.zhkh.service

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import ru.tordarix.zhkh.data.VisitorType

class VisitorTypeAdapter : JsonAdapter<VisitorType>() {
    @FromJson
    override fun fromJson(reader: JsonReader): VisitorType? {
        val value = reader.nextInt()
        // A number that matches no constant yields null rather than an error.
        return VisitorType.values().find { it.value == value }
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: VisitorType?) {
        // A null VisitorType is written as JSON null.
        writer.value(value?.value)
    }
}
