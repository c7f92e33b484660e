package com.syvavia.calendar.viewmodel

import com.syvavia.calendar.model.EventAttachment
import com.syvavia.calendar.model.EventColor
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.model.EventInvitee
import com.syvavia.calendar.model.EventInviteeType
import com.syvavia.calendar.model.EventType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The values of the event screen: what the user sees and edits. Two inputs are equal when every
 * value is (the screen compares its snapshot with the edited copy to detect changes).
 */
data class EventInput(
    var id: String? = null,
    var eventId: String? = null,
    var type: EventType,
    var title: String? = null,
    var description: String? = null,
    var start: DateTime,
    var end: DateTime,
    var timeZone: DateTimeZone,
    var isAllDay: Boolean = false,
    var room: String? = null,
    var conferenceLink: String? = null,
    var color: EventColor,
    var internalInvitees: ArrayList<EventInvitee> = ArrayList(),
    var externalInvitees: ArrayList<EventInvitee> = ArrayList(),
    var attachments: ArrayList<EventAttachment> = ArrayList(),
    var inviter: String? = null,
    var created: DateTime? = null
) {

    /** A copy with its own lists (holding copies of the invitees, whose answers can change). */
    fun copyInput(): EventInput = copy(
        internalInvitees = internalInvitees.mapTo(ArrayList()) { it.copy() },
        externalInvitees = externalInvitees.mapTo(ArrayList()) { it.copy() },
        attachments = ArrayList(attachments)
    )

    /** The event to save: the invitees of both kinds together. */
    fun toBuilder(): EventEntity.Builder = EventEntity.Builder()
        .id(id)
        .eventId(eventId)
        .type(type)
        .title(title)
        .description(description)
        .start(start)
        .end(end)
        .timeZone(timeZone)
        .allDay(isAllDay)
        .room(room)
        .conferenceLink(conferenceLink)
        .color(color)
        .attachments(attachments)
        .invitees(internalInvitees + externalInvitees)
        .inviter(inviter)
        .created(created)

    companion object {
        fun fromEntity(entity: EventEntity): EventInput = EventInput(
            id = entity.id,
            eventId = entity.eventId,
            type = entity.type,
            title = entity.title,
            description = entity.description,
            start = entity.start,
            end = entity.end,
            timeZone = entity.timeZone,
            isAllDay = entity.isAllDay,
            room = entity.room,
            conferenceLink = entity.conferenceLink,
            color = entity.color,
            internalInvitees = entity.invitees.filter { it.type == EventInviteeType.Internal }.mapTo(ArrayList()) { it.copy() },
            externalInvitees = entity.invitees.filter { it.type == EventInviteeType.External }.mapTo(ArrayList()) { it.copy() },
            attachments = ArrayList(entity.attachments),
            inviter = entity.inviter,
            created = entity.created
        )
    }
}
