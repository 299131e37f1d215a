/*
 * Converts Date to and from a string in the pattern yyyy-MM-dd'T'HH:mm:ss, with no zone and no
 * milliseconds, in the device's default time zone.
 */
package ru.tordarix.zhkh.data

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DateSerializer : KSerializer<Date> {

    /**
     * Every serialize and deserialize call shares this one formatter.
     */
    @SuppressLint("SimpleDateFormat")
    private val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("Date", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Date) {
        df.format(value).let { encoder.encodeString(it) }
    }

    /**
     * Text that does not match the pattern makes parse throw; a null result falls back to the
     * current time.
     */
    override fun deserialize(decoder: Decoder): Date =
        df.parse(decoder.decodeString()) ?: Date()
}
