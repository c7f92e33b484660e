package com.syvavia.calendar.presentation.fragment.view.binder

import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.syvavia.calendar.R
import com.syvavia.calendar.model.EventEntity
import java.time.LocalDate
import java.util.WeakHashMap
import org.joda.time.DateTime

/**
 * Shows a day cell of the calendar: its number (today's in the app colour, days of other months
 * faded) and a dot when it has events. A tap on a cell tells the listener the date. The events
 * per day come in through [notifyItemsChanged]; the cells on screen are redrawn at once.
 */
abstract class CalendarDayBinder(
    private val listener: CalendarListener?
) : DayBinder<CalendarDayBinder.DayContainer> {

    /** Told the date of a tapped day. */
    interface CalendarListener {
        fun onDateSelected(date: LocalDate)
    }

    /** Whether days of the previous/next month are shown (greyed) or left blank. */
    protected open val showOtherMonthDays: Boolean = true

    private val daysWithEvents = HashSet<LocalDate>()
    private val bound = WeakHashMap<DayContainer, CalendarDay>()

    /** The views of one day cell, made in code inside the cell's frame. */
    class DayContainer(view: View) : ViewContainer(view) {
        val number: TextView
        val dot: View
        var day: CalendarDay? = null

        init {
            val context = view.context
            val density = context.resources.displayMetrics.density
            val column = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                setPadding(0, (6 * density).toInt(), 0, (6 * density).toInt())
            }
            number = TextView(context).apply {
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            dot = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(ContextCompat.getColor(context, R.color.AppPrimaryColor))
                }
            }
            column.addView(number, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            column.addView(dot, LinearLayout.LayoutParams((5 * density).toInt(), (5 * density).toInt()).apply {
                topMargin = (3 * density).toInt()
            })
            (view as? ViewGroup)?.addView(column, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun create(view: View): DayContainer = DayContainer(view)

    override fun bind(container: DayContainer, day: CalendarDay) {
        container.day = day
        bound[container] = day
        val context = container.view.context
        val visible = showOtherMonthDays || day.owner == DayOwner.THIS_MONTH
        container.number.text = if (visible) day.day.toString() else ""
        val isToday = day.date == LocalDate.now()
        container.number.setTypeface(null, if (isToday) Typeface.BOLD else Typeface.NORMAL)
        container.number.setTextColor(
            when {
                isToday -> ContextCompat.getColor(context, R.color.AppPrimaryColor)
                day.owner != DayOwner.THIS_MONTH -> ContextCompat.getColor(context, android.R.color.darker_gray)
                else -> ContextCompat.getColor(context, android.R.color.black)
            }
        )
        container.dot.visibility = if (visible && daysWithEvents.contains(day.date)) View.VISIBLE else View.INVISIBLE
        container.view.setOnClickListener { if (visible) listener?.onDateSelected(day.date) }
    }

    /** The days (with their events) now known; redraws the cells on screen. */
    fun notifyItemsChanged(items: List<Pair<DateTime, List<EventEntity>>>) {
        items.forEach { (date, events) ->
            val local = LocalDate.of(date.year, date.monthOfYear, date.dayOfMonth)
            if (events.isEmpty()) daysWithEvents.remove(local) else daysWithEvents.add(local)
        }
        bound.entries.toList().forEach { (container, day) -> bind(container, day) }
    }
}
