/*
 * Converts Date to and from Unix seconds in JSON: reading multiplies by 1000, writing divides only
 * positive values by 1000, and a null Date is written as JSON null.
 */
package ru.tordarix.zhkh.service

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import ru.tordarix.vdgb_baseobjects.Date

class DateAdapter : JsonAdapter<Date>() {
    @FromJson
    override fun fromJson(reader: JsonReader): Date? {
        // nextString also accepts a JSON number, so 1500 and "1500" both give 1500000 ms.
        val t = reader.nextString()
        return if (t != "") {
            Date(t.toLong()*1000)
        } else null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        var time = value?.getTimeInMillis()
        if (time != null && time > 0L) {
            time /= 1000
        }
        writer.value(time)
    }
}
