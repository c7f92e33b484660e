/*
 * Shows a scrollable month grid above a list of events for the grid's visible span. Setup attaches
 * day and header binders and a month scroll listener to the calendar view, then sets up the month
 * range off the main thread and scrolls to today. Each time a month settles into view,
 * onMonthChanged computes the span of dates the grid shows, rebuilds the list adapter, disposes
 * the previous subscription and subscribes to a view model stream. Each snapshot from that stream
 * goes first to the day binder and then, after further mapping, to the list. The Builder passes a
 * client id through the fragment arguments.
 */
package com.syvavia.calendar.presentation.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.calendar.presentation.fragment.adapter.MonthlyAdapter
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener
import com.syvavia.calendar.presentation.fragment.view.binder.MonthlyDayBinder
import com.syvavia.calendar.presentation.fragment.view.binder.MonthlyHeaderBinder
import com.syvavia.calendar.viewmodel.MonthlyViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarMonth
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.time.LocalDate
import org.joda.time.DateTime

internal class MonthlyFragment constructor(): CalendarFragment() {

    companion object {
        /**
         * Entry point for creating the fragment; callers chain build() on the returned Builder.
         */
        fun builder(clientId: String): Builder {
            return Builder(clientId)
        }
    }

    private lateinit var dayBinder: MonthlyDayBinder
    private lateinit var adapter: MonthlyAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var scrollToTodayNeeded: Boolean = false
    /**
     * Holds the subscription for the month currently shown, so it can be disposed before the next
     * month subscribes.
     */
    private var monthDisposable: Disposable? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_monthly
    }

    /**
     * Returns the current time, truncated to the minute, when the first visible month is the
     * current month. Otherwise it returns day 1 of the visible month at the current hour and
     * minute. For example, if the grid shows a month two ahead, the result is the first of that
     * month at the current hour and minute. The view must exist and a month must be visible, or
     * the non-null assertions throw.
     */
    override fun getCurrentDateTime(): DateTime {
        var currentDateTime = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0)
        val currentVisibleMonth = view!!.findViewById<CalendarView>(R.id.fragment_monthly_calendar_view)
            .findFirstVisibleMonth()!!
        if (currentDateTime.monthOfYear == currentVisibleMonth.month &&
            currentDateTime.year == currentVisibleMonth.year) {
            return currentDateTime
        } else {
            // The time of day is zeroed before the year and month change. Joda clamps an
            // out-of-range day-of-month when the month changes, so the 31st moving to a 30-day
            // month does not fail before the day is set to 1.
            currentDateTime = DateTime.now().withMillisOfDay(0)
                .withYear(currentVisibleMonth.year)
                .withMonthOfYear(currentVisibleMonth.month).withDayOfMonth(1)
                .withHourOfDay(currentDateTime.hourOfDay).withMinuteOfHour(currentDateTime.minuteOfHour)
            return currentDateTime
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept as a field because onMonthChanged pushes each mapped snapshot into this binder.
        dayBinder = MonthlyDayBinder(calendarListener)
        view.findViewById<CalendarView>(R.id.fragment_monthly_calendar_view)
            .dayBinder = dayBinder

        view.findViewById<CalendarView>(R.id.fragment_monthly_calendar_view)
            .monthHeaderBinder = MonthlyHeaderBinder()

        // Fires when a new first visible month settles, and triggers a reload of that month's
        // events.
        view.findViewById<CalendarView>(R.id.fragment_monthly_calendar_view)
            .monthScrollListener = { calendarMonth ->
                onMonthChanged(calendarMonth)
            }

        // The scroll runs in the completion callback because the grid has no months to scroll to
        // until async setup finishes.
        view.findViewById<CalendarView>(R.id.fragment_monthly_calendar_view)
            .setupAsync(startMonth, endMonth, firstDayOfWeek) {
                view.findViewById<CalendarView>(R.id.fragment_monthly_calendar_view)
                    .scrollToDate(LocalDate.now())
            }
    }

    private fun onMonthChanged(calendarMonth: CalendarMonth) {
        // Formats with Joda's pattern, for example a full month name, a comma, then the four-digit
        // year, in the default locale.
        view!!.findViewById<TextView>(R.id.fragment_monthly_month_name)
            .text = DateTime.now().withYear(calendarMonth.year)
            .withMonthOfYear(calendarMonth.month).toString("MMMM, yyyy")

        // The grid is read as six weeks of seven days, so [0][0] is the first cell and [5][6] the
        // last. Either cell may fall in a neighbouring month, and indexing [5][6] requires six
        // week rows.
        val startDay = calendarMonth.weekDays[0][0]
        val endDay = calendarMonth.weekDays[5][6]
        val startTime = DateTime.now().withYear(startDay.date.year)
            .withMonthOfYear(startDay.date.month.value)
            .withDayOfMonth(startDay.day).withMillisOfDay(0)
        // millisOfDay's maximum is 86,399,999, the last millisecond of the day, so the range
        // includes the whole of the final cell's day.
        val endTime = DateTime.now().withYear(endDay.date.year)
            .withMonthOfYear(endDay.date.month.value)
            .withDayOfMonth(endDay.day).withMillisOfDay(startTime.millisOfDay().maximumValue)

        // A fresh adapter is built on every month change. Tapping an event opens the event screen
        // with both ids, using request code 0.
        adapter = MonthlyAdapter(object : ViewHolderListener<EventEntity> {
            override fun onSelected(t: EventEntity) {
                val intent = CalendarIntent.EventIntent(this@MonthlyFragment.context)
                    .withId(t.id)
                    .withEventId(t.eventId)
                startActivityForResult(intent, 0)
            }
        })
        // Stable ids let the RecyclerView match rows across updates, provided the adapter's item
        // ids are unique.
        adapter.setHasStableIds(true)
        linearLayoutManager = LinearLayoutManager(context)
        view!!.findViewById<RecyclerView>(R.id.fragment_monthly_recycler_view).apply {
            layoutManager = linearLayoutManager
            adapter = this@MonthlyFragment.adapter
        }

        val viewModel = MonthlyViewModel()
        // Mapping and filtering run on io threads; each result hops to the main thread before
        // touching the day binder or views. Both binders get the same snapshot, so the grid and
        // the list stay in step. The subscription lasts until the view is destroyed or another month is shown.
        monthDisposable?.dispose()
        // Disposing the previous stream first stops a slower earlier month from overwriting the
        // views after a newer month is shown.
        monthDisposable = viewModel.getPartialEventPagedList(startTime, endTime)
            .observeOn(Schedulers.io())
            .map { mapSnapshotToPairOfItems(startTime, endTime, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { dayBinder.notifyItemsChanged(it) }
            .observeOn(Schedulers.io())
            .map { filterNotEmptyAndToday(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                view!!.findViewById<CollapsingToolbarLayout>(R.id.fragment_monthly_collapsing_toolbar_layout)
                    .let { collapsingToolbarLayout ->
                        val layoutParams = view!!.findViewById<CollapsingToolbarLayout>(R.id.fragment_monthly_collapsing_toolbar_layout)
                            .layoutParams as AppBarLayout.LayoutParams
                        // The calendar only collapses on scroll when there are events to list
                        layoutParams.scrollFlags = when (it.size > 0) {
                            true -> {
                                (AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                                        or AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL)
                            }
                            // With no scroll flags, the app bar stays put, so the calendar remains
                            // fully expanded when the list is empty.
                            false -> 0
                        }
                        // Reassigning the layout params makes the view apply the changed scroll
                        // flags.
                        collapsingToolbarLayout.layoutParams = layoutParams
                    }
                view!!.findViewById<TextView>(R.id.fragment_monthly_empty_text_view).apply {
                    visibility = when (it.isEmpty()) {
                        true -> View.VISIBLE
                        false -> View.GONE
                    }
                }
                adapter.notifyItemsChanged(it)
                if (scrollToTodayNeeded) {
                    scrollToToday()
                }
            }
            .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_calendar, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The scroll fires monthScrollListener when the month changes, which reloads events
            // for today's month.
            R.id.menu_calendar_today_item -> {
                view!!.findViewById<CalendarView>(R.id.fragment_monthly_calendar_view)
                    .scrollToDate(LocalDate.now())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the fragment with the client id stored in its arguments under
     * "GOOGLE_SERVER_CLIENT_ID". Arguments are restored when the system recreates the fragment,
     * unlike constructor parameters.
     */
    internal class Builder constructor(private val clientId: String) {

        fun build(): MonthlyFragment {
            val fragment = MonthlyFragment()
            val args = Bundle()
            args.putString("GOOGLE_SERVER_CLIENT_ID", clientId)
            fragment.arguments = args
            return fragment
        }

    }
}
