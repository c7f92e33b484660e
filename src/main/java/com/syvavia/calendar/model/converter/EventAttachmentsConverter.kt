/*
 * Converts between a JSON array string and a list of EventAttachment using the shared
 * CalendarGson; null or empty input gives an empty list.
 */
package com.syvavia.calendar.model.converter

import com.google.gson.reflect.TypeToken
import com.syvavia.calendar.CalendarGson
import com.syvavia.calendar.model.EventAttachment

/**
 * Turns a JSON array of attachments into the list and back.
 */
class EventAttachmentsConverter {

    fun toAttachments(json: String?): List<EventAttachment> {
        if (json.isNullOrEmpty()) return emptyList()
        val type = object : TypeToken<List<EventAttachment>>() {}.type
        // A JSON "null" text parses to null, which also becomes an empty list; a null list is
        // written as "[]".
        return CalendarGson.default().fromJson<List<EventAttachment>>(json, type) ?: emptyList()
    }

    fun fromAttachments(attachments: List<EventAttachment>?): String =
        CalendarGson.default().toJson(attachments ?: emptyList<EventAttachment>())
}
