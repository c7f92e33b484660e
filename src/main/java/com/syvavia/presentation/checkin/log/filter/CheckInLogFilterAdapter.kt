/*
 * Holds the filter rows in a fixed list, and each row keeps its own values map; the filter is
 * rebuilt on demand by merging those maps. apply pushes a filter into the rows and clearFilters
 * empties them. Row callbacks forward date picker requests and report whether any filter is now
 * set.
 */
package com.syvavia.presentation.checkin.log.filter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.eko.R
import com.syvavia.presentation.checkin.common.form.item.CheckInDateRangeItem
import com.syvavia.presentation.checkin.common.form.item.CheckInFormItem
import com.syvavia.presentation.checkin.log.filter.item.CheckInLogFilterItem
import com.syvavia.presentation.checkin.log.filter.item.CheckInLogFilterItemDateRange

/**
 * The log filter form: one row per filter (the date range). It turns the rows' values into a
 * CheckInLogFilter and reports whether any filter is set.
 */
class CheckInLogFilterAdapter(private val listener: Listener) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>(), CheckInDateRangeItem.Listener {

  interface Listener {
    fun onDateRangePickerRequested(picker: com.google.android.material.datepicker.MaterialDatePicker<*>)

    fun onActiveFiltersChanged(hasActiveFilters: Boolean)
  }

  private val items: List<CheckInLogFilterItem> =
    listOf(CheckInLogFilterItemDateRange(this, R.string.check_in_log_filter_date_range))

  override fun getItemCount(): Int = items.size

  /**
   * Each position gets its own view type, so onCreateViewHolder can use that type as an index to
   * pick the row.
   */
  override fun getItemViewType(position: Int): Int = position

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    items[viewType].viewHolder(parent)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    items[position].onBindViewHolder(holder)
  }

  /** Shows the filter in the rows. */
  fun apply(filter: CheckInLogFilter) {
    items.forEach { it.apply(filter) }
    notifyDataSetChanged()
    listener.onActiveFiltersChanged(activeFilter().hasActiveFilters())
  }

  /** The filter the rows hold now. */
  fun activeFilter(): CheckInLogFilter {
    // Merges every row's values map into one; a later row's key would override an earlier one's.
    val values = items.fold(mutableMapOf<String, Any>()) { all, item -> all.apply { putAll(item.values) } }
    // A key that is missing or holds a non-Long value yields null, which leaves that end of the
    // range open.
    return CheckInLogFilter(
      values[CheckInDateRangeItem.startDate] as? Long,
      values[CheckInDateRangeItem.endDate] as? Long
    )
  }

  fun clearFilters() {
    items.forEach { it.values.clear() }
    notifyDataSetChanged()
    // Reports false directly instead of recomputing, since every row's values were just emptied.
    listener.onActiveFiltersChanged(false)
  }

  override fun onDateRangePickerRequested(picker: com.google.android.material.datepicker.MaterialDatePicker<*>) {
    listener.onDateRangePickerRequested(picker)
  }

  override fun onValueChanged(item: CheckInFormItem) {
    listener.onActiveFiltersChanged(activeFilter().hasActiveFilters())
  }

  override fun onViewRenderNeeded(item: CheckInFormItem) {
    val index = items.indexOf(item)
    // A row that is not in the list makes everything redraw.
    if (index >= 0) notifyItemChanged(index) else notifyDataSetChanged()
  }
}
