package com.syvavia.calendar.model

import org.joda.time.DateTime
import java.util.UUID

/**
 * What every row of the calendar database has: a local id, a soft-delete flag and its times.
 */
abstract class CalendarEntity {
    var id: String = UUID.randomUUID().toString()
    var deleted: Boolean = false
    var created: DateTime = DateTime.now()
    var updated: DateTime = DateTime.now()
}
