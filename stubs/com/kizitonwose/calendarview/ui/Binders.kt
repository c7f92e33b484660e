// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview): a working month/week calendar on a RecyclerView, with the members this app calls.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth

/** Holds the views of one day cell or header. */
open class ViewContainer(val view: View)

/** Makes the containers of the day cells and shows a day in one. */
interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}

/** Makes the container of a month header (or footer) and shows a month in it. */
interface MonthHeaderFooterBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, month: CalendarMonth)
}

/** Told the month that scrolled into view. */
typealias MonthScrollListener = (CalendarMonth) -> Unit
