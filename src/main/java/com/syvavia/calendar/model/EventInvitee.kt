package com.syvavia.calendar.model

/**
 * One invitee of an event and the answer they gave, with their note.
 */
data class EventInvitee(
    val type: EventInviteeType = EventInviteeType.Internal,
    val value: String = "",
    var response: EventResponse = EventResponse.NoResponse,
    var note: String? = null
)
