// Stand-in for Android-Week-View 5.x (com.alamkanak.weekview): the day/week time grid view with the members this app calls.
package com.alamkanak.weekview

import java.util.Calendar

/** What the week view draws: an event (with the item it stands for) and its look. */
sealed class WeekViewEntity {

    abstract val id: Long
    abstract val title: CharSequence
    abstract val startTime: Calendar
    abstract val endTime: Calendar
    abstract val isAllDay: Boolean
    abstract val style: Style

    class Event<T> internal constructor(
        override val id: Long,
        override val title: CharSequence,
        override val startTime: Calendar,
        override val endTime: Calendar,
        override val isAllDay: Boolean,
        override val style: Style,
        val data: T
    ) : WeekViewEntity() {

        class Builder<T>(private val data: T) {
            private var id: Long = 0L
            private var title: CharSequence = ""
            private var startTime: Calendar? = null
            private var endTime: Calendar? = null
            private var isAllDay: Boolean = false
            private var style: Style = Style.Builder().build()

            fun setId(id: Long) = apply { this.id = id }
            fun setTitle(title: CharSequence) = apply { this.title = title }
            fun setStartTime(startTime: Calendar) = apply { this.startTime = startTime }
            fun setEndTime(endTime: Calendar) = apply { this.endTime = endTime }
            fun setAllDay(isAllDay: Boolean) = apply { this.isAllDay = isAllDay }
            fun setStyle(style: Style) = apply { this.style = style }

            fun build(): WeekViewEntity {
                val start = requireNotNull(startTime) { "startTime is not set" }
                // A missing end time becomes one hour after the start here; the library's event
                // builder requires an end time and throws when it is not set.
                val end = endTime ?: (start.clone() as Calendar).apply { add(Calendar.HOUR_OF_DAY, 1) }
                return Event(id, title, start, end, isAllDay, style, data)
            }
        }
    }

    /** The colours of an entity. */
    class Style internal constructor(val backgroundColor: Int?, val textColor: Int?) {

        class Builder {
            private var backgroundColor: Int? = null
            private var textColor: Int? = null

            fun setBackgroundColor(color: Int) = apply { backgroundColor = color }
            fun setTextColor(color: Int) = apply { textColor = color }
            fun build() = Style(backgroundColor, textColor)
        }
    }
}
