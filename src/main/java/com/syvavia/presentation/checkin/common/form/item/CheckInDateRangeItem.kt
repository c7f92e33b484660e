/*
 * A form row that shows a chosen date range and lets the user pick one with a Material range
 * picker, limited by PastDateValidator. Tapping the row builds a new picker and hands it to the
 * listener to show. Confirming stores the start and end millis in values, then tells the listener
 * that the value changed and the row needs rendering. Rebinding then reads values back into the
 * text.
 */
package com.syvavia.presentation.checkin.common.form.item

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.R
import com.syvavia.eko.Utils.DateFormatterV2
import com.syvavia.eko.Utils.PastDateValidator
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

open class CheckInDateRangeItem(
    private val listener: Listener,
    @StringRes private val titleRes: Int
) : CheckInFormItem {
    /**
     * The startDate and endDate keys hold Long epoch millis; a missing key means that end is
     * unset.
     */
    override val values: MutableMap<String, Any> = hashMapOf()

    override fun viewHolder(parent: ViewGroup): RecyclerView.ViewHolder  = ViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder) {
        viewHolder(holder)?.also { viewHolder ->
            viewHolder.title.text = viewHolder.itemView.context.getString(titleRes)
            viewHolder.value.text = valuesAsText(viewHolder.itemView.context)

            viewHolder.itemView.setOnClickListener { listener.onDateRangePickerRequested(dateRangePicker()) }
        }
    }

    private fun viewHolder(holder: RecyclerView.ViewHolder) = holder as? ViewHolder

    /**
     * With neither end set, the text is empty. A missing end shows the "today" string and a
     * missing start shows the "start" string, so a start-only range reads "<date> - Today".
     */
    private fun valuesAsText(context: Context): String {
        val startRange = longValueOf(startDate)
        val endRange = longValueOf(endDate)
        val rangeText = Pair(startRange, endRange)

        return if (rangeText.first == null && rangeText.second == null) {
            ""
        } else {
            "${dateOf(rangeText.first, context.getString(R.string.perform_general_start))} " +
                    "- ${dateOf(rangeText.second, context.getString(R.string.general_today))}"
        }
    }

    private fun dateOf(millis: Long?, fallback: String): String {
        return millis?.let { DateFormatterV2.DATE_MEDIUM.format(it) } ?: fallback
    }

    /**
     * A null argument keeps the earlier stored value rather than clearing it. The value-changed
     * notice is sent before the render request.
     */
    fun onDateRangeUpdated(startRange: Long?, endRange: Long?) {
        startRange?.also { values[startDate] = it }
        endRange?.also { values[endDate] = it }

        listener.onValueChanged(this)
        listener.onViewRenderNeeded(this)
    }

    /**
     * A fresh picker is built on every tap, with its confirm listener attached before it is handed
     * out.
     */
    private fun dateRangePicker() =
        dateRangePickerBuilder().build().apply {
            addOnPositiveButtonClickListener { dateRange ->
                onDateRangeUpdated(dateRange.first, dateRange.second)
            }
        }

    private fun dateRangePickerBuilder() =
        MaterialDatePicker.Builder
            .dateRangePicker()
            .setCalendarConstraints(calendarConstraints())

    private fun calendarConstraints() =
        CalendarConstraints.Builder()
            .setValidator(PastDateValidator())
            .build()

    /**
     * A missing key, or a value that is not a Long, reads as null.
     */
    private fun longValueOf(key: String): Long? = values[key] as? Long

    companion object {
        const val startDate = "startDate"
        const val endDate = "endDate"
    }

    interface Listener: CheckInFormItem.Listener {
        fun onDateRangePickerRequested(picker: MaterialDatePicker<*>)
    }

    inner class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_check_in_log_filter_view,
            parent, false
        )
    ) {
        val title: TextView = itemView.findViewById<TextView>(R.id.title)
        val value: TextView = itemView.findViewById<TextView>(R.id.value)
    }
}
