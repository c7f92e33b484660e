package com.syvavia.calendar.model

/**
 * What an event is: a conference (with invitees, link and responses) or a personal note.
 */
enum class EventType(val apiKey: String, val defaultColor: EventColor) {
    Conference("conference", EventColor.Peacock),
    Note("note", EventColor.Banana);

    /** The colours offered for this type, in picker order. */
    val allColors: Array<EventColor>
        get() = EventColor.values()

    companion object {
        /** The type stored under key; an unknown key gives Conference. */
        fun fromApiKey(key: String?): EventType = values().firstOrNull { it.apiKey == key } ?: Conference
    }
}
