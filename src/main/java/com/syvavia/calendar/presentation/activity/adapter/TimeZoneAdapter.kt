/*
 * Lists time zones from their ids, built from whatever the last submitIds call provided. Each row
 * shows the id with underscores turned into spaces, plus the zone's offset at bind time and its
 * display name. Tapping a row passes the DateTimeZone to the listener.
 */
package com.syvavia.calendar.presentation.activity.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.R
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener
import org.joda.time.DateTimeZone
import java.util.Locale

/**
 * The time zones found: each zone's id (readable) and its current offset, e.g. "GMT+07:00". A tap
 * reports the zone.
 */
class TimeZoneAdapter(private val listener: ViewHolderListener<DateTimeZone>) :
    RecyclerView.Adapter<TimeZoneAdapter.TimeZoneViewHolder>() {

    /**
     * Only the ids are stored; the zone objects are created in each bind.
     */
    private val ids = ArrayList<String>()

    class TimeZoneViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.item_calendar_time_zone_name)
        val offset: TextView = view.findViewById(R.id.item_calendar_time_zone_offset)
    }

    /** The zone ids to show (call notifyDataSetChanged after). */
    fun submitIds(newIds: MutableList<String>) {
        ids.clear()
        ids.addAll(newIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeZoneViewHolder =
        TimeZoneViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_calendar_time_zone, parent, false))

    override fun getItemCount(): Int = ids.size

    override fun onBindViewHolder(holder: TimeZoneViewHolder, position: Int) {
        // forID is called on every bind, so each stored id must be one Joda-Time recognizes.
        val zone = DateTimeZone.forID(ids[position])
        // For example, "America/New_York" is shown as "America/New York".
        holder.name.text = zone.id.replace("_", " ")
        val offsetMillis = zone.getOffset(System.currentTimeMillis())
        // The offset is for the current moment, so it reflects daylight saving time at bind time.
        // For example, -19 800 000 ms gives hours 5 and minutes 330 % 60 = 30, which is shown as
        // "GMT-05:30".
        val hours = Math.abs(offsetMillis) / 3_600_000
        val minutes = (Math.abs(offsetMillis) / 60_000) % 60
        holder.offset.text = String.format(
            Locale.ROOT, "GMT%s%02d:%02d  %s", if (offsetMillis < 0) "-" else "+", hours, minutes,
            zone.toTimeZone().displayName
        )
        // The click passes the zone object created in this bind.
        holder.itemView.setOnClickListener { listener.onSelected(zone) }
    }
}
