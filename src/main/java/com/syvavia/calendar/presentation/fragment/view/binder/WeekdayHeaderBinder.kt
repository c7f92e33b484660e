/*
 * Builds a header row of seven equal-width labels in code and fills them from the month's first
 * week, so the labels follow whichever weekday the calendar starts on. create builds the container
 * once per header view, and bind rewrites the text for each month shown.
 */
package com.syvavia.calendar.presentation.fragment.view.binder

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import java.time.format.TextStyle
import java.util.Locale

/**
 * The header over a page of day cells: the short names of the week days, in the order of the
 * page's first row.
 */
abstract class WeekdayHeaderBinder : MonthHeaderFooterBinder<WeekdayHeaderBinder.HeaderContainer> {

    class HeaderContainer(view: View) : ViewContainer(view) {
        val labels: List<TextView>

        init {
            val context = view.context
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            // Seven labels of zero width and weight 1 share the row equally, one per weekday
            // column.
            labels = (0 until 7).map {
                TextView(context).apply {
                    gravity = Gravity.CENTER
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
                    val padding = (4 * context.resources.displayMetrics.density).toInt()
                    setPadding(0, padding, 0, padding)
                }.also { row.addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
            }
            (view as? ViewGroup)?.addView(row, FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    override fun create(view: View): HeaderContainer = HeaderContainer(view)

    override fun bind(container: HeaderContainer, month: CalendarMonth) {
        // With no weeks, firstRow is empty and every label is cleared; a shorter first row leaves
        // the labels past its end empty.
        val firstRow = month.weekDays.firstOrNull().orEmpty()
        container.labels.forEachIndexed { index, label ->
            label.text = firstRow.getOrNull(index)?.date?.dayOfWeek
                ?.getDisplayName(TextStyle.SHORT, Locale.getDefault()).orEmpty()
        }
    }
}
