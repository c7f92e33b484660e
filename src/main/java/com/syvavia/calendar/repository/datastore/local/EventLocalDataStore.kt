package com.syvavia.calendar.repository.datastore.local

import androidx.paging.PagedList
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.model.EventResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import org.joda.time.DateTime

/**
 * The events kept on the device.
 */
interface EventLocalDataStore {
    fun insertOrUpdateEvent(entity: EventEntity): Completable
    fun insertOrUpdateEvents(entities: List<EventEntity>): Completable
    fun getEventById(id: String): Flowable<EventEntity>
    fun getEventByEventIdAsMaybe(eventId: String): Maybe<EventEntity>
    fun getEventByEventIdAsFlowable(eventId: String): Flowable<EventEntity>
    /** The events (not deleted) overlapping start..end, paged, earliest first. */
    fun getPartialEventPagedList(
        start: DateTime,
        end: DateTime,
        callback: PagedList.BoundaryCallback<EventEntity>?
    ): Flowable<PagedList<EventEntity>>
    fun deleteEventById(id: String): Completable
    fun deleteEventByEventId(eventId: String): Completable
    fun softDeleteEvent(id: String, deleted: Boolean): Completable
    /** Stores invitee value's response and note on the event with local id [id]. */
    fun updateResponse(id: String, value: String, response: EventResponse, note: String): Completable
}
