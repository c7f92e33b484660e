package com.syvavia.calendar.viewmodel

import android.net.Uri
import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.model.EventAttachment
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.model.EventResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * What the event screen does with an event: load it, create, update or delete it, answer an
 * invitation, get a conference link and upload attachments.
 */
class EventViewModel {

    private val repository = EventRepositories.event()

    /** The stored event with local id [id], refreshed from the server by [eventId]. */
    fun getEvent(id: String, eventId: String?): Flowable<EventEntity> = repository.getEvent(id, eventId)

    /** The event with server id [eventId] (e.g. from a push), stored and refreshed. */
    fun getEvent(eventId: String): Flowable<EventEntity> = repository.getEvent(eventId)

    /** Creates the event; the signed-in user is its inviter. */
    fun create(input: EventInput): Completable = Completable.defer {
        val builder = input.toBuilder()
        if (input.inviter == null) builder.inviter(CalendarClient.getContactApi().getId())
        repository.createEvent(builder)
    }

    fun update(input: EventInput): Completable = Completable.defer { repository.updateEvent(input.toBuilder()) }

    fun delete(id: String, eventId: String?): Completable = repository.deleteEvent(id, eventId)

    /** Removes the local copy only (the server no longer has the event). */
    fun forceDelete(id: String): Completable = repository.deleteLocalDeleteEventById(id)

    fun getConferenceLink(title: String?): Single<String> = repository.getConferenceLink(title)

    fun uploadFile(uri: Uri): Flowable<EventAttachment> = repository.uploadFile(uri)

    /**
     * Answers the invitation of event [eventId] (local id) / [eventRecurringId] (server id) as
     * [userId].
     */
    fun respond(
        eventId: String,
        eventRecurringId: String,
        userId: String,
        response: EventResponse,
        note: String
    ): Completable = repository.respond(eventId, eventRecurringId, userId, response, note)
}
