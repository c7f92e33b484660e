/*
 * Flattens days and their events into one row list, diffs it against the previous list and lets
 * RecyclerView animate the changes. Rows are only replaced in notifyItemsChanged; getItemViewType,
 * onCreateViewHolder and onBindViewHolder then choose a day or event holder by the row's kind. The
 * holders read dayTitle and the listener from the adapter, so a subclass can change the header
 * text by overriding dayTitle alone.
 */
package com.syvavia.calendar.presentation.fragment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener
import org.joda.time.DateTime

/**
 * A list of days, each a date header followed by that day's events (title, time, colour). A tap
 * on an event reports it. Item ids are stable (a day's header by its date, an event by its id and
 * the day it is shown under), so the list can animate changes.
 */
abstract class EventDayListAdapter(
    private val listener: ViewHolderListener<EventEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each row carries the id that both the diff and getItemId use, while data-class equality
     * serves as the content check.
     */
    protected sealed class Row {
        abstract val id: Long

        data class Day(val date: DateTime) : Row() {
            /**
             * Day ids are the date's midnight millis, which are even whenever the zone offset is a
             * whole number of seconds; event ids always have their low bit set and are odd, so the
             * two kinds do not collide.
             */
            override val id: Long = date.withMillisOfDay(0).millis
        }

        data class Event(val date: DateTime, val event: EventEntity) : Row() {
            /**
             * The event id and the day's midnight are hashed together, so an event spanning
             * several days gets a different id under each day; the 32-bit hash is shifted left one
             * bit and the low bit is set, e.g. hash 5 gives 11.
             */
            override val id: Long = (event.id + "@" + date.withMillisOfDay(0).millis).hashCode().toLong() shl 1 or 1L
        }
    }

    protected var rows: List<Row> = emptyList()
        private set

    /** How a day's header reads, e.g. "Mon, Jan 05". */
    protected open fun dayTitle(date: DateTime): String = date.toString("EEE, MMM dd")

    /** Shows these days (each with its events) in place of the current ones. */
    fun notifyItemsChanged(items: List<Pair<DateTime, List<EventEntity>>>) {
        val newRows = ArrayList<Row>()
        items.forEach { (date, events) ->
            newRows.add(Row.Day(date))
            // Events within a day are sorted by start millis, while days keep the order they came
            // in.
            events.sortedBy { it.start.millis }.forEach { newRows.add(Row.Event(date, it)) }
        }
        val oldRows = rows
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldRows.size
            override fun getNewListSize() = newRows.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldRows[oldItemPosition].id == newRows[newItemPosition].id
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                oldRows[oldItemPosition] == newRows[newItemPosition]
        })
        // Rows must be replaced before dispatching, because the dispatched notifications make
        // RecyclerView bind positions from the new list.
        rows = newRows
        diff.dispatchUpdatesTo(this)
    }

    /** The position of today's header, or of the first day after today (0 when none). */
    fun getTodayPosition(): Int {
        val today = DateTime.now().withMillisOfDay(0)
        // Both sides are cut to midnight, so any header dated today counts; if every day is in the
        // past, index is -1 and 0 is returned.
        val index = rows.indexOfFirst { it is Row.Day && !it.date.withMillisOfDay(0).isBefore(today) }
        return if (index < 0) 0 else index
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemId(position: Int): Long = rows[position].id

    override fun getItemViewType(position: Int): Int = if (rows[position] is Row.Day) TYPE_DAY else TYPE_EVENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_DAY) {
            DayHolder(inflater.inflate(R.layout.item_calendar_day_header, parent, false))
        } else {
            EventHolder(inflater.inflate(R.layout.item_calendar_event, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Row.Day -> (holder as DayHolder).bind(row)
            is Row.Event -> (holder as EventHolder).bind(row)
        }
    }

    private inner class DayHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text: TextView = view.findViewById(R.id.item_calendar_day_header_text)

        fun bind(row: Row.Day) {
            text.text = dayTitle(row.date)
            // Both dates are cut to midnight, so any time of day on the same date marks the header
            // as today's.
            val isToday = row.date.withMillisOfDay(0) == DateTime.now().withMillisOfDay(0)
            text.setTextColor(
                if (isToday) ContextCompat.getColor(text.context, R.color.AppPrimaryColor)
                else ContextCompat.getColor(text.context, android.R.color.black)
            )
        }
    }

    private inner class EventHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val color: View = view.findViewById(R.id.item_calendar_event_color)
        private val title: TextView = view.findViewById(R.id.item_calendar_event_title)
        private val time: TextView = view.findViewById(R.id.item_calendar_event_time)

        fun bind(row: Row.Event) {
            val event = row.event
            color.setBackgroundColor(ContextCompat.getColor(color.context, event.color.colorRes))
            // A null or empty title shows the no-title hint instead.
            title.text = event.title?.takeIf { it.isNotEmpty() }
                ?: title.context.getString(R.string.calendar_event_input_item_no_title_hint)
            // All-day events get no time text, and GONE removes the view from the layout; other
            // events show start and end in 12-hour form, e.g. "09:30 AM - 10:00 AM".
            time.text = if (event.isAllDay) {
                ""
            } else {
                String.format("%s - %s", event.start.toString("hh:mm aa"), event.end.toString("hh:mm aa"))
            }
            time.visibility = if (event.isAllDay) View.GONE else View.VISIBLE
            // The click listener is replaced on every bind, so a recycled holder reports the event
            // it now shows.
            itemView.setOnClickListener { listener.onSelected(event) }
        }
    }

    private companion object {
        const val TYPE_DAY = 0
        const val TYPE_EVENT = 1
    }
}
