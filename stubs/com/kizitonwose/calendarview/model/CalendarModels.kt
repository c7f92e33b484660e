// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview): a working month/week calendar on a RecyclerView, with the members this app calls.
package com.kizitonwose.calendarview.model

import java.io.Serializable
import java.time.LocalDate
import java.time.YearMonth

/** Which month a day cell belongs to, seen from the month it is shown in. */
enum class DayOwner { PREVIOUS_MONTH, THIS_MONTH, NEXT_MONTH }

/** How the calendar scrolls: month by month (paged) or freely. */
enum class ScrollMode { CONTINUOUS, PAGED }

/** Whether the first row of a month starts with the days of the month before. */
enum class InDateStyle { ALL_MONTHS, FIRST_MONTH, NONE }

/** Whether the last row is filled up with next month's days, to the end of the row or of a 6-row grid. */
enum class OutDateStyle { END_OF_ROW, END_OF_GRID, NONE }

/** One day cell. */
data class CalendarDay(val date: LocalDate, val owner: DayOwner) : Serializable {
    val day: Int
        get() = date.dayOfMonth
}

/**
 * One page of the calendar: a month, or a part of it when the calendar shows fewer rows than the
 * month has ([indexInSameMonth] of [numberOfSameMonth]). [weekDays] are its rows of 7 days.
 */
data class CalendarMonth(
    val yearMonth: YearMonth,
    val weekDays: List<List<CalendarDay>>,
    val indexInSameMonth: Int,
    val numberOfSameMonth: Int
) : Serializable {
    val year: Int
        get() = yearMonth.year

    val month: Int
        get() = yearMonth.monthValue
}
