package com.syvavia.calendar.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.syvavia.calendar.R

/**
 * The colours an event can have, each with the key the server stores, its colour and its name.
 */
enum class EventColor(val apiKey: String, @ColorRes val colorRes: Int, @StringRes val nameRes: Int) {
    Tomato("tomato", R.color.calendar_event_color_tomato, R.string.calendar_event_color_tomato),
    Flamingo("flamingo", R.color.calendar_event_color_flamingo, R.string.calendar_event_color_flamingo),
    Tangerine("tangerine", R.color.calendar_event_color_tangerine, R.string.calendar_event_color_tangerine),
    Banana("banana", R.color.calendar_event_color_banana, R.string.calendar_event_color_banana),
    Sage("sage", R.color.calendar_event_color_sage, R.string.calendar_event_color_sage),
    Basil("basil", R.color.calendar_event_color_basil, R.string.calendar_event_color_basil),
    Peacock("peacock", R.color.calendar_event_color_peacock, R.string.calendar_event_color_peacock),
    Blueberry("blueberry", R.color.calendar_event_color_blueberry, R.string.calendar_event_color_blueberry),
    Lavender("lavender", R.color.calendar_event_color_lavender, R.string.calendar_event_color_lavender),
    Grape("grape", R.color.calendar_event_color_grape, R.string.calendar_event_color_grape),
    Graphite("graphite", R.color.calendar_event_color_graphite, R.string.calendar_event_color_graphite);

    companion object {
        /** The colour stored under key; an unknown or missing key gives Peacock (the default). */
        fun fromApiKey(key: String?): EventColor = values().firstOrNull { it.apiKey == key } ?: Peacock
    }
}
