// Stand-in for kizitonwose CalendarView 1.x (com.kizitonwose.calendarview): a working month/week calendar on a RecyclerView, with the members this app calls.
package com.kizitonwose.calendarview.utils

/** Run when an asynchronous setup has finished. */
typealias Completion = () -> Unit
