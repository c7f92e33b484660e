/*
 * Shows a scrollable one-week calendar with a list of that week's events beneath it. Each time the
 * calendar settles on a new week, onWeekChanged works out the week's first and last instants, sets
 * the header text, builds a new list adapter and starts a new event stream, disposing the one
 * before. Each result from the stream first goes in full to the day binder, then in filtered form
 * to the list. getCurrentDateTime picks a default time from the visible week, and the Builder puts
 * a client id into the fragment's arguments.
 */
package com.syvavia.calendar.presentation.fragment

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.calendar.presentation.fragment.adapter.WeeklyAdapter
import com.syvavia.calendar.presentation.fragment.adapter.viewholder.ViewHolderListener
import com.syvavia.calendar.presentation.fragment.view.binder.WeeklyDayBinder
import com.syvavia.calendar.presentation.fragment.view.binder.WeeklyHeaderBinder
import com.syvavia.calendar.viewmodel.WeeklyViewModel
import com.kizitonwose.calendarview.model.CalendarMonth
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import java.time.LocalDate
import kotlinx.android.synthetic.main.fragment_weekly.view.*
import org.joda.time.DateTime

class WeeklyFragment : CalendarFragment() {

    private lateinit var adapter: WeeklyAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var dayBinder: WeeklyDayBinder
    private var weekDisposable: Disposable? = null

    override fun getLayoutRes(): Int = R.layout.fragment_weekly

    /**
     * Needs the calendar view to be laid out, since both visible-day lookups are force-unwrapped
     * and throw if either is null. If it is 14:37 and the visible week holds today, it returns
     * today at 14:37:00.000; otherwise it returns the first visible day at 14:37:00.000.
     */
    override fun getCurrentDateTime(): DateTime {
        val currentDateTime = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0)
        val firstDayOfWeek = requireView().fragment_weekly_calendar_view.findFirstVisibleDay()!!
        val lastDayOfWeek = requireView().fragment_weekly_calendar_view.findLastVisibleDay()!!

        // Keep the current time when today lies within the visible week, otherwise use the week's first day
        val today = LocalDate.of(currentDateTime.year, currentDateTime.monthOfYear, currentDateTime.dayOfMonth)
        // Both ends are inclusive, so today counts as within the week when it is the first or the
        // last visible day.
        val isToday = !today.isBefore(firstDayOfWeek.date) && !today.isAfter(lastDayOfWeek.date)

        return if (isToday) {
            currentDateTime
        } else {
            // withMillisOfDay(0) clears the seconds and milliseconds before the date is set, and
            // then the hour and minute are put back from the current time.
            DateTime.now()
                .withMillisOfDay(0)
                .withYear(firstDayOfWeek.date.year)
                .withMonthOfYear(firstDayOfWeek.date.monthValue)
                .withDayOfMonth(firstDayOfWeek.date.dayOfMonth)
                .withHourOfDay(currentDateTime.hourOfDay)
                .withMinuteOfHour(currentDateTime.minuteOfHour)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The day binder is assigned before the scroll listener, so it already exists when
        // onWeekChanged calls it.
        dayBinder = WeeklyDayBinder(calendarListener)
        requireView().fragment_weekly_calendar_view.dayBinder = dayBinder
        requireView().fragment_weekly_calendar_view.monthHeaderBinder = WeeklyHeaderBinder()
        requireView().fragment_weekly_calendar_view.monthScrollListener = { onWeekChanged(it) }
        // The scroll to today waits in the completion callback, so it runs only after the async
        // setup has finished.
        requireView().fragment_weekly_calendar_view.setupAsync(startMonth, endMonth, firstDayOfWeek) {
            requireView().fragment_weekly_calendar_view.scrollToDate(LocalDate.now())
        }
    }

    private fun onWeekChanged(calendarMonth: CalendarMonth) {
        // Only the first row of weekDays is read, and indices 0 and 6 are taken as the first and
        // last of its seven days.
        val firstDayOfWeek = calendarMonth.weekDays[0][0]
        val lastDayOfWeek = calendarMonth.weekDays[0][6]
        val startDate: DateTime = DateTime.now()
            .withYear(firstDayOfWeek.date.year)
            .withMonthOfYear(firstDayOfWeek.date.month.value)
            .withDayOfMonth(firstDayOfWeek.day)
            .withMillisOfDay(0)
        // The maximum value of millis-of-day is the day's last millisecond, so the range ends at
        // 23:59:59.999 on the week's last day.
        val endDate: DateTime = DateTime.now()
            .withYear(lastDayOfWeek.date.year)
            .withMonthOfYear(lastDayOfWeek.date.month.value)
            .withDayOfMonth(lastDayOfWeek.day)
            .withMillisOfDay(startDate.millisOfDay().maximumValue)

        // A week that spans two years shows both months, each with its year. A week that spans two
        // months of one year shows the year only once. Any other week shows the full month name
        // and the year.
        requireView().fragment_weekly_month_name.text = if (startDate.year != endDate.year) {
            String.format("%s - %s", startDate.toString("MMM, yyyy"), endDate.toString("MMM, yyyy"))
        } else if (startDate.monthOfYear != endDate.monthOfYear) {
            String.format("%s - %s", startDate.toString("MMM"), endDate.toString(" MMM, yyyy"))
        } else {
            startDate.toString("MMMM, yyyy")
        }

        // A new adapter and layout manager are set up on each week change, so the list starts
        // empty for the new week.
        adapter = WeeklyAdapter(object : ViewHolderListener<EventEntity> {
            override fun onSelected(t: EventEntity) {
                CalendarIntent.EventIntent(context)
                    .withId(t.id)
                    .withEventId(t.eventId)
                    .also { startActivityForResult(it, 0) }
            }
        }).apply {
            // Stable ids let the RecyclerView match rows across updates by item id and not by
            // position.
            setHasStableIds(true)
        }
        linearLayoutManager = LinearLayoutManager(context)
        with(requireView().fragment_weekly_recycler_view) {
            layoutManager = linearLayoutManager
            adapter = this@WeeklyFragment.adapter
        }

        // Mapping runs on the IO scheduler and view updates on the main thread. The day binder
        // gets every mapped item, and only then does the list get the filtered items. The stream
        // is disposed on DESTROY_VIEW or when the week changes, and a new one starts on each week change.
        weekDisposable?.dispose()
        weekDisposable = WeeklyViewModel()
            .getPartialEventPagedList(startDate, endDate)
            .observeOn(Schedulers.io())
            .map { mapSnapshotToPairOfItems(startDate, endDate, it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { dayBinder.notifyItemsChanged(it) }
            .observeOn(Schedulers.io())
            .map { filterNotEmptyAndToday(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The empty-state text depends only on the filtered list, not on the items sent to
                // the day binder.
                requireView().fragment_weekly_empty_text_view.visibility =
                    if (it.isEmpty()) View.VISIBLE else View.GONE
                adapter.notifyItemsChanged(it)
            }
            .bindUntilEvent(this, FragmentEvent.DESTROY_VIEW)
            .doOnSubscribe { GENERAL_LOGGER.info { "|Start|WeeklyFragment" } }
            .doOnCancel { GENERAL_LOGGER.info { "|Cancel|WeeklyFragment" } }
            .doOnTerminate { GENERAL_LOGGER.info { "|Done|WeeklyFragment" } }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_calendar, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Brings the calendar back to today's week. Any other menu item goes to the superclass.
        return if (item.itemId == R.id.menu_calendar_today_item) {
            requireView().fragment_weekly_calendar_view.scrollToDate(LocalDate.now())
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        /**
         * The fragment is made through this builder so that the client id travels in its
         * arguments.
         */
        fun builder(clientId: String): Builder = Builder(clientId)
    }

    class Builder(private val clientId: String) {

        fun build(): WeeklyFragment {
            // The client id arrives through these arguments.
            return WeeklyFragment().also {
                it.arguments = Bundle().apply {
                    // The id is stored under this key, and that key must be used to read it back
                    // from the arguments.
                    putString("GOOGLE_SERVER_CLIENT_ID", clientId)
                }
            }
        }
    }
}
