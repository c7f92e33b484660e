package com.elvivik.socialcloud.sdk.socket.util

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

/**
 * Room type converter between joda DateTime and the ISO-8601 text stored in the SDK's tables.
 * Values are written in UTC with milliseconds ("2024-05-01T10:15:30.000Z"), so stored strings sort
 * in time order and compare correctly in SQL.
 */
class DateTimeTypeConverter {

    fun stringToDateTime(value: String?): DateTime? {
        if (value.isNullOrEmpty()) {
            return null
        }
        return try {
            PARSER.parseDateTime(value).withZone(DateTimeZone.UTC)
        } catch (e: IllegalArgumentException) {
            // Older rows may hold the epoch milliseconds instead of text.
            value.toLongOrNull()?.let { DateTime(it, DateTimeZone.UTC) }
        }
    }

    fun dateTimeToString(dateTime: DateTime?): String? {
        return dateTime?.let { PRINTER.print(it.withZone(DateTimeZone.UTC)) }
    }

    companion object {
        private val PARSER: DateTimeFormatter = ISODateTimeFormat.dateTimeParser().withOffsetParsed()
        private val PRINTER: DateTimeFormatter = ISODateTimeFormat.dateTime().withZoneUTC()
    }
}
