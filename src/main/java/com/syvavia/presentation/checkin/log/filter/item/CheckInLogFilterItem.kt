package com.syvavia.presentation.checkin.log.filter.item

import com.syvavia.presentation.checkin.common.form.item.CheckInFormItem
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter

/**
 * A row of the log filter form: it can show the values of a filter.
 */
interface CheckInLogFilterItem : CheckInFormItem {

  /** Shows the filter's values in this row. */
  fun apply(filter: CheckInLogFilter)
}
