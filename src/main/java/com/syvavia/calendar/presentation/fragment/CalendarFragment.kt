/*
 * Base fragment for the calendar screens that handles the shared view, menu and event-grouping
 * logic. Each subclass supplies its layout resource and its notion of the current time. The final
 * onCreateView inflates that layout and enables the options menu. Menu preparation tints every
 * icon with the color from CalendarClient and shows settings only when a client id argument
 * exists. Two helpers turn a flat event list into per-day buckets and then drop empty days other
 * than today.
 */
package com.syvavia.calendar.presentation.fragment

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.presentation.activity.intent.CalendarIntent
import com.syvavia.calendar.presentation.fragment.view.binder.CalendarDayBinder
import com.trello.rxlifecycle3.components.support.RxFragment
import java.time.DayOfWeek
import java.time.YearMonth
import org.joda.time.DateTime
import org.joda.time.Days

abstract class CalendarFragment: RxFragment() {

    /**
     * Recomputed on each read: the current month one year earlier, with endMonth one year later,
     * giving a 25-month span.
     */
    val startMonth: YearMonth get() {
        return YearMonth.of(YearMonth.now().year - 1, YearMonth.now().month)
    }

    val endMonth: YearMonth get() {
        return YearMonth.of(YearMonth.now().year + 1, YearMonth.now().month)
    }

    val firstDayOfWeek: DayOfWeek get() {
        return DayOfWeek.SUNDAY
    }

    abstract fun getCurrentDateTime(): DateTime

    abstract fun getLayoutRes(): Int

    /**
     * Only stored and returned here; nothing in this class invokes it.
     */
    private var listener: CalendarDayBinder.CalendarListener? = null

    fun setCalendarListener(listener: CalendarDayBinder.CalendarListener) {
        this.listener = listener
    }

    val calendarListener: CalendarDayBinder.CalendarListener? get() {
        return listener
    }

    final override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Let this fragment contribute option menu items
        setHasOptionsMenu(true)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutRes(), container, false)
    }

    /**
     * Subclasses call this first and then inflate their own menu, so only their items remain.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clear all existing menu option items
        menu.clear()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.let {
            (0 until it.size())
                    .asSequence()
                    .map { index ->
                        it.getItem(index)
                                .icon?.mutate()
                    }
                    .forEach { drawable ->
                        drawable.let {
                            // The icon is mutated above so that the tint does not spread to other
                            // users of the same drawable resource.
                            drawable?.colorFilter = PorterDuffColorFilter(CalendarClient.getColorApi().getColor(), PorterDuff.Mode.SRC_ATOP)
                        }
                    }
            // Every menu a subclass inflates must contain the settings item, because findItem's
            // result is used directly.
            it.findItem(R.id.menu_calendar_settings_item)
                    .isVisible = !(arguments?.getString("GOOGLE_SERVER_CLIENT_ID").isNullOrEmpty())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_calendar_settings_item) {
            startActivity(CalendarIntent.SettingsIntent(requireContext())
                    .withClientId(arguments?.getString("GOOGLE_SERVER_CLIENT_ID")))

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    open fun scrollToToday() {}

    open fun scrollToDate(year: Int, monthOfYear: Int, dayOfMonth: Int) {}

    fun mapSnapshotToPairOfItems(
            start: DateTime,
            end: DateTime,
            snapshot: List<EventEntity>
    ): ArrayList<Pair<DateTime, ArrayList<EventEntity>>> {
        val items = ArrayList<Pair<DateTime, ArrayList<EventEntity>>>()

        // The count is inclusive: from the 1st at 00:00 to the 3rd at 23:59:59.999 there are 2
        // whole days, so 3 buckets are built.
        val days = Days.daysBetween(start, end).days + 1

        for (dayIndex in 0 until days) {
            val dayPlus = start.plusDays(dayIndex)
            // Despite its name, dayBegin is the last millisecond of the day, so it forms the
            // inclusive upper edge.
            val dayBegin = dayPlus.withMillisOfDay(dayPlus.millisOfDay().maximumValue)
            val subItems = ArrayList<EventEntity>().apply {
                // An event from 22:00 on day 1 until 02:00 on day 2 lands in both buckets. An
                // event that ends exactly at midnight does not carry into the next day.
                addAll(snapshot.filter { item ->
                    // Events still running at the start of the day, or starting within the day
                    (item.start.millis < dayPlus.millis && item.end.millis > dayPlus.millis)
                            || (item.start.millis >= dayPlus.millis && item.start.millis <= dayBegin.millis)
                })
            }
            // Every day gets a pair, including empty ones, in ascending date order.
            items.add(Pair(dayPlus, subItems))
        }

        return items
    }

    fun filterNotEmptyAndToday(
            items: ArrayList<Pair<DateTime, ArrayList<EventEntity>>>
    ): ArrayList<Pair<DateTime, ArrayList<EventEntity>>> {
        return ArrayList<Pair<DateTime, ArrayList<EventEntity>>>()
                .apply {
                    // A day is kept if it has events or if its year and day-of-year match now. As
                    // a result, today always shows, even when it is empty.
                    addAll(items.filterNot { item ->
                        item.second.isEmpty() && (item.first.dayOfYear != DateTime.now().dayOfYear
                                || item.first.year != DateTime.now().year)
                    })
                }
    }

}
