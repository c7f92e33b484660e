/*
 * Builds the calendar's single Gson lazily on the first default() call and returns that same
 * instance afterwards. Each custom type is registered through nullSafe, which writes null as JSON
 * null and any other value as one JSON string from its write function, and reads strings back
 * through the matching parse function. A zone id that DateTimeZone.forID rejects reads as the
 * device's default zone instead of failing the parse.
 */
package com.syvavia.calendar

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.syvavia.calendar.model.EventColor
import com.syvavia.calendar.model.EventInviteeType
import com.syvavia.calendar.model.EventResponse
import com.syvavia.calendar.model.EventType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The Gson of the calendar: times as ISO-8601 text, time zones as their ids, and the calendar's
 * enums as their server keys. Used for the server's JSON and for the local store alike.
 */
object CalendarGson {

    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, nullSafe(
                { DateTime.parse(it) }, { it.toString() }))
            .registerTypeAdapter(DateTimeZone::class.java, nullSafe(
                { runCatching { DateTimeZone.forID(it) }.getOrDefault(DateTimeZone.getDefault()) }, { it.id }))
            .registerTypeAdapter(EventColor::class.java, nullSafe({ EventColor.fromApiKey(it) }, { it.apiKey }))
            .registerTypeAdapter(EventType::class.java, nullSafe({ EventType.fromApiKey(it) }, { it.apiKey }))
            .registerTypeAdapter(EventResponse::class.java, nullSafe({ EventResponse.fromApiKey(it) }, { it.apiKey }))
            .registerTypeAdapter(EventInviteeType::class.java, nullSafe({ EventInviteeType.fromApiKey(it) }, { it.apiKey }))
            .create()
    }

    @JvmStatic
    fun default(): Gson = gson

    private fun <T> nullSafe(read: (String) -> T, write: (T) -> String): TypeAdapter<T> =
        object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T?) {
                if (value == null) out.nullValue() else out.value(write(value))
            }

            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token has to be consumed, or the reader would still sit on it when
                    // the next value is read.
                    reader.nextNull()
                    return null
                }
                // A non-null token is taken as text; for example the key "basil" becomes
                // EventColor.Basil through fromApiKey.
                return read(reader.nextString())
            }
        }
}
