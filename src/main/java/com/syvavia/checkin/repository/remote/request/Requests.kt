package com.syvavia.checkin.repository.remote.request

import com.syvavia.checkin.entity.TimeFormat

/** A page: skip items, then at most limit. */
data class CheckIOPaginationOptionRequest(val skip: Int = 0, val limit: Int = 20)

/** Office search by text, near loc ([longitude, latitude]) when given. */
data class CheckIOOfficeLocationSearchRequest(val keyword: String, val loc: Array<Double>?)

/** The logs of one check-in session. */
data class CheckIOSessionLogRequest(val sessionId: String)

/**
 * A report of the chosen users' check-ins between from and to (ISO-8601), mailed to email, with
 * times in the given format and time zone.
 */
data class CheckIODirectReportsExportRequest(
  val email: String = "",
  val from: String = "",
  val to: String = "",
  val timeFormat: TimeFormat = TimeFormat._24hr,
  val timezone: String = java.util.TimeZone.getDefault().id
)
