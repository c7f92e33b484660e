/*
 * Defines the event row: fields that Gson maps to and from the server, with id, deleted and the
 * timestamps inherited from CalendarEntity. Builder gathers values in any order and makes the
 * entity in build. build sets the local id and the timestamps after construction, because those
 * fields are not constructor parameters. The deleted flag is never set by Builder, so a built
 * entity starts out not deleted.
 */
package com.syvavia.calendar.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.util.UUID

/**
 * A calendar event (a conference or a note) as stored locally and exchanged with the server.
 * [id] is the local id; [eventId] the server's id ("_id"), null until the server created it.
 */
data class EventEntity(
    @SerializedName("_id") var eventId: String? = null,
    var type: EventType = EventType.Conference,
    var title: String? = null,
    var description: String? = null,
    var start: DateTime = DateTime.now(),
    var end: DateTime = DateTime.now(),
    @SerializedName("timezone") var timeZone: DateTimeZone = DateTimeZone.getDefault(),
    var allDay: Boolean = false,
    var room: String? = null,
    var conferenceLink: String? = null,
    var color: EventColor = EventColor.Peacock,
    var attachments: List<EventAttachment> = emptyList(),
    var invitees: List<EventInvitee> = emptyList(),
    var inviter: String? = null
) : CalendarEntity() {

    /**
     * Reads the same allDay field; there is no separate state behind it.
     */
    val isAllDay: Boolean
        get() = allDay

    /**
     * Collects an event's values; [build] gives the entity (with a new local id unless [id] is set).
     */
    class Builder {
        /**
         * Null means build assigns a new random UUID. Set it to keep an existing row's local id,
         * so that an update replaces that row instead of adding one.
         */
        private var id: String? = null
        private var eventId: String? = null
        private var type: EventType = EventType.Conference
        private var title: String? = null
        private var description: String? = null
        private var start: DateTime = DateTime.now()
        private var end: DateTime = DateTime.now()
        private var timeZone: DateTimeZone = DateTimeZone.getDefault()
        private var allDay: Boolean = false
        private var room: String? = null
        private var conferenceLink: String? = null
        private var color: EventColor = EventColor.Peacock
        private var attachments: List<EventAttachment> = emptyList()
        private var invitees: List<EventInvitee> = emptyList()
        private var inviter: String? = null
        /**
         * Null keeps the creation time the new entity gets at construction. Set it when rebuilding
         * an existing event so its original creation time is kept.
         */
        private var created: DateTime? = null

        fun id(id: String?) = apply { this.id = id }
        fun eventId(eventId: String?) = apply { this.eventId = eventId }
        fun type(type: EventType) = apply { this.type = type }
        fun title(title: String?) = apply { this.title = title }
        fun description(description: String?) = apply { this.description = description }
        fun start(start: DateTime) = apply { this.start = start }
        fun end(end: DateTime) = apply { this.end = end }
        fun timeZone(timeZone: DateTimeZone) = apply { this.timeZone = timeZone }
        fun allDay(allDay: Boolean) = apply { this.allDay = allDay }
        fun room(room: String?) = apply { this.room = room }
        fun conferenceLink(conferenceLink: String?) = apply { this.conferenceLink = conferenceLink }
        fun color(color: EventColor) = apply { this.color = color }
        /**
         * Copies the list, so later changes to the caller's list do not reach the built entity.
         * invitees does the same.
         */
        fun attachments(attachments: List<EventAttachment>) = apply { this.attachments = ArrayList(attachments) }
        fun invitees(invitees: List<EventInvitee>) = apply { this.invitees = ArrayList(invitees) }
        fun inviter(inviter: String?) = apply { this.inviter = inviter }
        fun created(created: DateTime?) = apply { this.created = created }

        /**
         * Timestamps are taken when the Builder and the entity are created, so an event from a
         * default Builder starts and ends at about the moment the Builder was made.
         */
        fun build(): EventEntity = EventEntity(
            eventId = eventId,
            type = type,
            title = title,
            description = description,
            start = start,
            end = end,
            timeZone = timeZone,
            allDay = allDay,
            room = room,
            conferenceLink = conferenceLink,
            color = color,
            attachments = attachments,
            invitees = invitees,
            inviter = inviter
        ).also { entity ->
            entity.id = id ?: UUID.randomUUID().toString()
            created?.let { entity.created = it }
            // updated is always reset to now, even when created is carried over, so each build
            // counts as a change.
            entity.updated = DateTime.now()
        }
    }
}
