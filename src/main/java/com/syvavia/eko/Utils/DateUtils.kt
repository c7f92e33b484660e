/*
 * Converts between epoch milliseconds and ISO-8601 strings with Joda-Time, and can snap an instant
 * to a day boundary according to a conversion strategy. The UTC variants find the day boundary in
 * the JVM default zone and then print that same instant with a UTC offset. The plain variants keep
 * the default zone's offset. The nullable overloads return null for null input and otherwise
 * delegate to the non-null versions.
 */
package com.syvavia.eko.Utils

import java.text.ParseException
import java.util.Calendar

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

object DateUtils {

    /**
     * A ParseException yields 0L, which is the same value as the epoch instant itself.
     */
    fun stringToMillis(str: String): Long = try {
        DateFormatter.getDateTimeWithString(str).millis
    } catch (e: ParseException) {
        0L
    }

    fun unixTimestamp(): Long {
        // Integer division truncates, so 1700000000999 ms becomes 1700000000 s.
        return Calendar.getInstance().timeInMillis / 1000
    }

    fun toIso8601UTC(millis: Long?, conversionStrategy: DateConversionStrategy): String? {
        return millis?.let { toIso8601UTC(it, conversionStrategy) }
    }

    fun toIso8601UTC(millis: Long, conversionStrategy: DateConversionStrategy): String {
        return when (conversionStrategy) {
            DateConversionStrategy.START_OF_DAY -> {
                // Midnight is found in the default zone; withZone(UTC) changes only the printed
                // offset, not the instant. For example, midnight in UTC+2 prints as 22:00 of the
                // previous day with a Z suffix.
                DateTime(millis)
                    .withTimeAtStartOfDay()
                    .withZone(DateTimeZone.UTC)
                    .toDateTimeISO().toString()
            }
            DateConversionStrategy.END_OF_DAY -> {
                // The end of day is the next day's midnight, an exclusive upper bound, rather than
                // 23:59:59.
                DateTime(millis)
                    .plusDays(1)
                    .withTimeAtStartOfDay()
                    .withZone(DateTimeZone.UTC)
                    .toDateTimeISO().toString()
            }
            else -> {
                // Any other strategy prints the instant unchanged, with the default zone's offset.
                DateTime(millis).toDateTimeISO().toString()
            }
        }
    }

    fun toIso8601(millis: Long?, conversionStrategy: DateConversionStrategy): String? {
        return millis?.let { toIso8601(it, conversionStrategy) }
    }

    fun toIso8601(millis: Long, conversionStrategy: DateConversionStrategy): String {
        return when (conversionStrategy) {
            DateConversionStrategy.START_OF_DAY -> DateTime(millis).withTimeAtStartOfDay().toDateTimeISO().toString()
            DateConversionStrategy.END_OF_DAY -> DateTime(millis).plusDays(1).withTimeAtStartOfDay().toDateTimeISO()
                .toString()
            else -> DateTime(millis).toDateTimeISO().toString()
        }
    }

    /**
     * Get start of today
     */
    fun beginningOfToday(): String {
        return DateTime().withTimeAtStartOfDay().toDateTimeISO().toString()
    }

    /**
     * Get end of today
     */
    fun endOfToday(): String {
        return DateTime().plusDays(1).withTimeAtStartOfDay().toDateTimeISO().toString()
    }

    /**
     * Get end of today in millis
     */
    fun endOfTodayInMillis(): Long {
        // This is the same exclusive bound as endOfToday, expressed as epoch millis.
        return DateTime().plusDays(1).withTimeAtStartOfDay().millis
    }
}
