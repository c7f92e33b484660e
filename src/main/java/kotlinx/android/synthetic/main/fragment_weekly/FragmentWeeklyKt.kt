// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.fragment_weekly, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.fragment_weekly

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

/**
 * This CalendarView is com.kizitonwose.calendarview.CalendarView, not android.widget.CalendarView.
 * The two are unrelated, so the layout must declare the library class.
 */
val Activity.fragment_weekly_calendar_view: com.kizitonwose.calendarview.CalendarView
    get() = findViewById(R.id.fragment_weekly_calendar_view)

val Fragment.fragment_weekly_calendar_view: com.kizitonwose.calendarview.CalendarView
    get() = requireView().findViewById(R.id.fragment_weekly_calendar_view)

/**
 * The id carries the fragment_weekly_ prefix, so it does not collide with empty_text_view from
 * fragment_check_in_nearby_location.
 */
val Activity.fragment_weekly_empty_text_view: android.widget.TextView
    get() = findViewById(R.id.fragment_weekly_empty_text_view)

val Fragment.fragment_weekly_empty_text_view: android.widget.TextView
    get() = requireView().findViewById(R.id.fragment_weekly_empty_text_view)

val Activity.fragment_weekly_month_name: android.widget.TextView
    get() = findViewById(R.id.fragment_weekly_month_name)

val Fragment.fragment_weekly_month_name: android.widget.TextView
    get() = requireView().findViewById(R.id.fragment_weekly_month_name)

val Activity.fragment_weekly_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = findViewById(R.id.fragment_weekly_recycler_view)

/**
 * Like the other Fragment getters, this throws from requireView() once onDestroyView has run.
 * Callbacks that outlive the view must not read it.
 */
val Fragment.fragment_weekly_recycler_view: androidx.recyclerview.widget.RecyclerView
    get() = requireView().findViewById(R.id.fragment_weekly_recycler_view)
