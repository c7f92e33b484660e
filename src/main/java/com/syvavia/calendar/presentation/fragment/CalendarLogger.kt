package com.syvavia.calendar.presentation.fragment

import timber.log.Timber

/**
 * A logger whose messages are only built when they are logged (through Timber, tag "Calendar").
 */
class CalendarLogger(private val tag: String) {

    fun info(message: () -> Any?) {
        if (Timber.treeCount > 0) Timber.tag(tag).i(message().toString())
    }

    fun debug(message: () -> Any?) {
        if (Timber.treeCount > 0) Timber.tag(tag).d(message().toString())
    }

    fun error(throwable: Throwable? = null, message: () -> Any?) {
        if (Timber.treeCount > 0) Timber.tag(tag).e(throwable, message().toString())
    }
}

/** The calendar views' general log. */
internal val GENERAL_LOGGER = CalendarLogger("Calendar")
