/*
 * Shows one day at a time in a WeekView and loads that day's events whenever the visible range
 * moves. onViewCreated builds a SimpleAdapter, attaches it to the view, sets its spacing and text
 * size, then loads today. After that, each range change records the first visible date and calls
 * onDayChanged. onDayChanged fetches that day's events through a DailyViewModel and submits them
 * to the adapter. The menu and scrollToDate only move the view, and Builder puts the client id
 * into the arguments.
 */
package com.syvavia.calendar.presentation.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import com.alamkanak.weekview.WeekView
import com.alamkanak.weekview.WeekViewEntity
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.calendar.viewmodel.DailyViewModel
import com.syvavia.rxlifecycle.extension.untilLifecycleEnd

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import androidx.core.content.ContextCompat

import java.util.Calendar
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_daily.view.*

import org.joda.time.DateTime
import org.joda.time.Days

/**
 * Public so the framework can recreate it; create new instances through Builder, which fills in
 * the arguments.
 */
class DailyFragment constructor() : CalendarFragment() {
    override fun getLayoutRes(): Int = R.layout.fragment_daily

    /**
     * Keeps the calendar date of the first visible day but swaps its time of day for the current
     * clock time; for example, that day at any hour combined with now at 14:05:30.250 gives that
     * day at 14:05:30.250.
     */
    override fun getCurrentDateTime(): DateTime {
        val currentDatetime = DateTime.now()
        return currentDatetime
                .withMillis(requireView().fragment_daily_week_view.firstVisibleDate.timeInMillis)
                .withTime(
                        currentDatetime.hourOfDay,
                        currentDatetime.minuteOfHour,
                        currentDatetime.secondOfMinute,
                        currentDatetime.millisOfSecond
                )
    }

    /**
     * Assigned in onViewCreated, so onDayChanged must not run before then or the lateinit access
     * throws.
     */
    private lateinit var adapter: WeekView.SimpleAdapter<EventEntity>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Captured by the adapter below and read when building all-day titles, so it must track
        // the first visible day.
        var firstVisible = DateTime.now()

        adapter = object : WeekView.SimpleAdapter<EventEntity>() {

            override fun onRangeChanged(firstVisibleDate: Calendar, lastVisibleDate: Calendar) {
                // Stored before loading, so entities built from the list that arrives later count
                // their days against the new first visible day.
                firstVisible = DateTime(firstVisibleDate.timeInMillis)
                onDayChanged(DateTime(firstVisibleDate.time))
            }

            override fun onCreateEntity(item: EventEntity): WeekViewEntity {
                val style = WeekViewEntity.Style.Builder()
                        .setBackgroundColor(ContextCompat.getColor(context, item.color.colorRes))
                        .build()

                // A null or empty title falls back to the placeholder string.
                val title = if (item.title.isNullOrEmpty()) {
                    context.getString(R.string.calendar_event_input_item_no_title_hint)
                } else {
                    item.title!!
                }

                return WeekViewEntity.Event.Builder(item)
                        .setId(item.id.hashCode().toLong())
                        .setTitle(if (item.isAllDay) {
                            // For all-day events, shows which day of the event is on screen and
                            // how many days it spans: an event from the 3rd to the 5th viewed on
                            // the 4th gives 1+1 = 2 and 2+1 = 3, so "Title (2/3)".
                            String.format(
                                    "%s (%s/%s)",
                                    title,
                                    Days.daysBetween(item.start, firstVisible).days + 1,
                                    Days.daysBetween(item.start, item.end).days + 1
                            )
                        } else {
                            title
                        })
                        .setAllDay(item.isAllDay)
                        .setStartTime(item.start.toCalendar(Locale.getDefault()))
                        .setEndTime(item.end.toCalendar(Locale.getDefault()))
                        .setStyle(style)
                        .build()
            }

            // Opens the event screen for this item with request code 0, passing both its id and
            // its eventId.
            override fun onEventClick(data: EventEntity) {
                startActivityForResult(
                        CalendarIntent.EventIntent(context)
                                .withId(data.id)
                                .withEventId(data.eventId)
                        , 0
                )
            }
        }

        // The adapter is attached before the first load, so the list submitted later has somewhere
        // to go.
        requireView().fragment_daily_week_view.adapter = adapter

        requireView().fragment_daily_week_view.eventPaddingHorizontal = resources.getDimensionPixelSize(R.dimen.margin_9dp)
        requireView().fragment_daily_week_view.eventPaddingVertical = resources.getDimensionPixelSize(R.dimen.margin_9dp)
        requireView().fragment_daily_week_view.overlappingEventGap = resources.getDimensionPixelSize(R.dimen.overlapping_event_gap)
        requireView().fragment_daily_week_view.eventTextSize = resources.getDimensionPixelSize(R.dimen.text_size_12sp)

        // Initial load for today; later range changes reload for whichever day becomes first
        // visible.
        onDayChanged(DateTime.now())
    }

    @SuppressLint("CheckResult")
    fun onDayChanged(today: DateTime) {
        // Load the events from the first to the last millisecond of the given day
        val start = today.withMillisOfDay(0)
        // millisOfDay has a maximum of 86,399,999, so end falls at 23:59:59.999 of the same day.
        val end = start.withMillisOfDay(start.millisOfDay().maximumValue)
        // subscribeOn puts the upstream work on the IO scheduler, and observeOn makes doOnNext run
        // on the main thread, where submitList is called. The subscription is tied to this
        // fragment's lifecycle under the given tag.
        DailyViewModel()
                .getPartialEventPagedList(start, end)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    adapter.submitList(it)
                }
                .untilLifecycleEnd(this, "DailyFragment")
                .subscribeOn(Schedulers.io())
                .subscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_calendar, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Scrolls to the current date and time and returns true to mark the item as handled.
            R.id.menu_calendar_today_item -> {
                requireView().fragment_daily_week_view
                        .scrollToDateTime(Calendar.getInstance())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * monthOfYear is 1-based while Calendar months are 0-based, so March (3) becomes 2; the time
     * is set to 00:00.
     */
    override fun scrollToDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        requireView().fragment_daily_week_view?.apply {
            scrollToDateTime(Calendar.getInstance().apply {
                set(year, monthOfYear - 1, dayOfMonth, 0, 0)
            })
        }
    }

    companion object {
        fun builder(clientId: String) = Builder(clientId)
    }

    class Builder(private val clientId: String) {

        /**
         * Uses the no-argument constructor and passes the client id only through the arguments
         * Bundle, which is the form the framework can recreate.
         */
        fun build(): DailyFragment {
            val fragment = DailyFragment()
            fragment.arguments = Bundle().apply {
                putString("GOOGLE_SERVER_CLIENT_ID", clientId)
            }
            return fragment
        }
    }
}
