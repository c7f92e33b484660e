package com.syvavia.eko.Utils

/** How a date is turned into a time for the server: the day's start, the day's end, or as it is. */
enum class DateConversionStrategy {
    START_OF_DAY,
    END_OF_DAY,
    EXACT
}
