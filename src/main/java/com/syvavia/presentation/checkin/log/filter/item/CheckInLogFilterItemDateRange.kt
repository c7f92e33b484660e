/*
 * Shows a check-in log filter's start and end dates as a date range form item.
 */
package com.syvavia.presentation.checkin.log.filter.item

import androidx.annotation.StringRes

import com.syvavia.presentation.checkin.common.form.item.CheckInDateRangeItem
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter

class CheckInLogFilterItemDateRange(
    listener: CheckInDateRangeItem.Listener,
    @StringRes private val titleRes: Int
) : CheckInDateRangeItem(listener, titleRes),
    CheckInLogFilterItem {

    override fun apply(filter: CheckInLogFilter) {
        // A null start or end date leaves that entry in values as it was, so only dates that are
        // set get written.
        filter.startDate?.let { values["startDate"] = it }
        filter.endDate?.let { values["endDate"] = it }
    }
}
