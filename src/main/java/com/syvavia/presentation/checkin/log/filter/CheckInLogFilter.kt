package com.syvavia.presentation.checkin.log.filter

import android.os.Parcel
import android.os.Parcelable

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The date range the check-in logs are shown for (epoch milliseconds, local days; null: open).
 * The default filter (no dates) is the "empty" filter.
 */
data class CheckInLogFilter(
  var startDate: Long? = null,
  var endDate: Long? = null
) : Parcelable {

  /** The start of the range's first day as an ISO-8601 UTC time, "" when open. */
  fun dayBegin(): String = dayBeginOfStartDate() ?: ""

  /** The start of the day after the range's last day as an ISO-8601 UTC time, far future when open. */
  fun dayEnd(): String = dayEndOfEndDate() ?: OPEN_END

  /** The start of the first day (UTC ISO-8601), or null when the range has no start. */
  fun dayBeginOfStartDate(): String? =
    startDate?.let { DateTime(it).withTimeAtStartOfDay().withZone(DateTimeZone.UTC).toString() }

  /** The end of the last day (UTC ISO-8601, exclusive), or null when the range has no end. */
  fun dayEndOfEndDate(): String? =
    endDate?.let { DateTime(it).plusDays(1).withTimeAtStartOfDay().withZone(DateTimeZone.UTC).toString() }

  fun hasActiveFilters(): Boolean = startDate != null || endDate != null

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeValue(startDate)
    dest.writeValue(endDate)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<CheckInLogFilter> {
    private const val OPEN_END = "9999-12-31T23:59:59.999Z"

    override fun createFromParcel(parcel: Parcel): CheckInLogFilter =
      CheckInLogFilter(
        parcel.readValue(Long::class.java.classLoader) as Long?,
        parcel.readValue(Long::class.java.classLoader) as Long?
      )

    override fun newArray(size: Int): Array<CheckInLogFilter?> = arrayOfNulls(size)
  }
}
