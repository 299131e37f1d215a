/*
 * Reads and writes Date as local time in the pattern yyyy-MM-dd'T'HH:mm:ss, with no zone. A null
 * Date is written as "", and "" reads back as null.
 */
package ru.tordarix.zhkh.service

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import ru.tordarix.vdgb_baseobjects.Date

class ISODateAdapter : JsonAdapter<Date>() {
    @FromJson
    override fun fromJson(reader: JsonReader): Date? {
        val t = reader.nextString()
        if (t != "") {
            // Parsing uses the device's default time zone and ignores any text after the seconds.
            // A string that doesn't match logs the stack trace and yields null instead of failing
            // the whole response.
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
            try {
                val r = dateFormat.parse(t)?.time
                return if (r != null) {
                    Date(r)
                } else null
            } catch (e: ParseException) {
                e.printStackTrace()
            }
        }
        return null
    }

    @ToJson
    override fun toJson(writer: JsonWriter, value: Date?) {
        val time = value?.getTimeInMillis()
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
        if (time != null) {
            writer.value(dateFormat.format(time))
        } else {
            writer.value("")
        }
    }
}
