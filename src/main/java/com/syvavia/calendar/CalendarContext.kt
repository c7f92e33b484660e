package com.syvavia.calendar

import android.content.Context

/**
 * The application context the calendar works with (its database, settings and resources), given
 * once at start-up.
 */
object CalendarContext {

    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun get(): Context =
        context ?: throw IllegalStateException("CalendarContext.init(context) was not called")
}
