package com.syvavia.feature.unauthorized.startup.initializer

import android.content.Context
import com.syvavia.calendar.CalendarContext
import com.syvavia.presentation.calendar.EkoCalendarApis

/** Gives the calendar module the app's context (its database and settings live there) and the app's users and uploads. */
class CalendarInitializer : StartupInitializer {

    override fun shouldBeInitialized(): Boolean = true

    override fun initialize(context: Context) {
        CalendarContext.init(context.applicationContext)
        EkoCalendarApis.install(context)
    }
}
