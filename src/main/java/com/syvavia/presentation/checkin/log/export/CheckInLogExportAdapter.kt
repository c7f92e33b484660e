package com.syvavia.presentation.checkin.log.export

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.checkin.entity.TimeFormat
import com.syvavia.checkin.repository.remote.request.CheckIODirectReportsExportRequest
import com.syvavia.eko.R
import com.syvavia.presentation.checkin.common.form.item.CheckInDateRangeItem
import com.syvavia.presentation.checkin.common.form.item.CheckInEditTextItem
import com.syvavia.presentation.checkin.common.form.item.CheckInFormItem
import com.syvavia.presentation.checkin.log.export.userpicker.CheckInLogExportUserPickerResult
import com.syvavia.presentation.checkin.log.filter.CheckInLogFilter

/**
 * The report export form: the date range, the people (opens the picker) and the e-mail address
 * to send the report to. It tells the screen whether every row has a value.
 */
class CheckInLogExportAdapter(private val listener: Listener) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>(), CheckInDateRangeItem.Listener {

  interface Listener {
    fun onDateRangePickerRequested(picker: com.google.android.material.datepicker.MaterialDatePicker<*>)

    fun onUserPickerRequested()

    fun onItemValueChanged(allItemsHasValue: Boolean)
  }

  private val dateRange = CheckInDateRangeItem(this, R.string.check_in_export_date_range)
  private val users = UsersItem()
  private val email = object : CheckInEditTextItem(
    R.string.check_in_export_email,
    R.string.check_in_export_email_hint,
    R.string.check_in_export_email_info,
    this
  ) {
    override val values: MutableMap<String, Any> = hashMapOf()

    override fun editTextValueKey(): String = EMAIL
  }

  private val items: List<CheckInFormItem> = listOf(dateRange, users, email)

  override fun getItemCount(): Int = items.size

  override fun getItemViewType(position: Int): Int = position

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
    items[viewType].viewHolder(parent)

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    items[position].onBindViewHolder(holder)
  }

  /** Shows the picked people. */
  internal fun onUserPickerResult(result: CheckInLogExportUserPickerResult) {
    users.values.clear()
    if (result.uids.isNotEmpty()) {
      users.values[UIDS] = result.uids
      val first = result.firstUser
      val firstName = listOfNotNull(first?.firstname, first?.lastname).joinToString(" ")
      users.values[LABEL] = if (result.uids.size > 1) "$firstName +${result.uids.size - 1}" else firstName
    }
    onValueChanged(users)
    onViewRenderNeeded(users)
  }

  /** The picked people's ids and the export request (dates as ISO-8601 UTC, the e-mail). */
  fun parameters(timeFormat: TimeFormat): Pair<List<String>, CheckIODirectReportsExportRequest> {
    @Suppress("UNCHECKED_CAST")
    val uids = users.values[UIDS] as? List<String> ?: emptyList()
    val filter = CheckInLogFilter(
      dateRange.values[CheckInDateRangeItem.startDate] as? Long,
      dateRange.values[CheckInDateRangeItem.endDate] as? Long
    )
    val request = CheckIODirectReportsExportRequest(
      email = email.values[EMAIL]?.toString()?.trim().orEmpty(),
      from = filter.dayBeginOfStartDate().orEmpty(),
      to = filter.dayEndOfEndDate().orEmpty(),
      timeFormat = timeFormat
    )
    return uids to request
  }

  override fun onDateRangePickerRequested(picker: com.google.android.material.datepicker.MaterialDatePicker<*>) {
    listener.onDateRangePickerRequested(picker)
  }

  override fun onValueChanged(item: CheckInFormItem) {
    listener.onItemValueChanged(items.all { it.values.isNotEmpty() })
  }

  override fun onViewRenderNeeded(item: CheckInFormItem) {
    val index = items.indexOf(item)
    if (index >= 0) notifyItemChanged(index)
  }

  /** The people row: a title and who is picked; a tap opens the picker. */
  private inner class UsersItem : CheckInFormItem {
    override val values: MutableMap<String, Any> = hashMapOf()

    override fun viewHolder(parent: ViewGroup): RecyclerView.ViewHolder = object : RecyclerView.ViewHolder(
      LayoutInflater.from(parent.context).inflate(R.layout.item_check_in_log_filter_view, parent, false)
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
      val context = holder.itemView.context
      holder.itemView.findViewById<TextView>(R.id.title).text = context.getString(R.string.check_in_export_users)
      holder.itemView.findViewById<TextView>(R.id.value).text =
        values[LABEL]?.toString() ?: context.getString(R.string.check_in_export_users_hint)
      holder.itemView.setOnClickListener { listener.onUserPickerRequested() }
    }
  }

  private companion object {
    const val EMAIL = "email"
    const val UIDS = "uids"
    const val LABEL = "label"
  }
}
