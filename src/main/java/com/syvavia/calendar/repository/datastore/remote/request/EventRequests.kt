package com.syvavia.calendar.repository.datastore.remote.request

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.syvavia.calendar.CalendarGson
import com.syvavia.calendar.api.CalendarRequest
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.model.EventResponse
import org.joda.time.DateTime

/** The event as the server takes it: its own fields, without the local id and bookkeeping. */
internal fun EventEntity.toServerJson(): JsonObject =
    CalendarGson.default().toJsonTree(this).asJsonObject.apply {
        remove("id")
        remove("deleted")
        remove("created")
        remove("updated")
    }

private fun text(value: String?): JsonElement = value?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE

/** Creates the event; answers the created event. */
class CreateEventRequest(private val entity: EventEntity) : CalendarRequest("v3/calendar.createEvent") {
    override fun params(): List<JsonElement> = listOf(entity.toServerJson())
}

/** Saves the changed event (found by its "_id"); answers the saved event. */
class UpdateEventRequest(private val entity: EventEntity) : CalendarRequest("v3/calendar.updateEvent") {
    override fun params(): List<JsonElement> = listOf(entity.toServerJson())
}

/** Answers the event with this id. */
class FetchEventRequest(private val eventId: String) : CalendarRequest("v3/calendar.getEvent") {
    override fun params(): List<JsonElement> = listOf(JsonPrimitive(eventId))
}

/** Answers the events overlapping start..end (an array). */
class FetchPartialEventsRequest(private val start: DateTime, private val end: DateTime) :
    CalendarRequest("v3/calendar.getEvents") {
    override fun params(): List<JsonElement> = listOf(JsonObject().apply {
        addProperty("start", start.toString())
        addProperty("end", end.toString())
    })
}

/** Deletes the event with this id. */
class DeleteEventRequest(private val eventId: String) : CalendarRequest("v3/calendar.deleteEvent") {
    override fun params(): List<JsonElement> = listOf(JsonPrimitive(eventId))
}

/** Answers a new video-room link (a string) for a conference titled title. */
class GetConferenceLinkRequest(private val title: String?) : CalendarRequest("v3/calendar.getConferenceLink") {
    override fun params(): List<JsonElement> = listOf(text(title))
}

/** The signed-in user's answer (and note) to the conference invitation; answers the event. */
class RespondEventRequest(
    private val eventId: String,
    private val response: EventResponse,
    private val note: String
) : CalendarRequest("v3/calendar.respondEvent") {
    override fun params(): List<JsonElement> = listOf(JsonObject().apply {
        addProperty("eventId", eventId)
        addProperty("response", response.apiKey)
        addProperty("note", note)
    })
}
