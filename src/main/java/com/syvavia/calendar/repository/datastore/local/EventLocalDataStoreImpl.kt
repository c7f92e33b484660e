/*
 * Stores events locally through the event DAO of CalendarDatabase, returning reads as Flowable or
 * Maybe and writes as Completable. Most methods forward straight to the DAO. insertOrUpdateEvent
 * is the shared write path, used by the batch insert and by response updates, and it merges
 * incoming events with stored rows matched by eventId.
 */
package com.syvavia.calendar.repository.datastore.local

import androidx.paging.PagedList
import androidx.paging.toFlowable
import com.syvavia.calendar.CalendarContext
import com.syvavia.calendar.model.CalendarDatabase
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.model.EventResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import org.joda.time.DateTime

class EventLocalDataStoreImpl : CalendarLocalDataStore(), EventLocalDataStore {
    override fun insertOrUpdateEvent(entity: EventEntity): Completable {
        // An event without an eventId is always inserted as a new row. With an eventId, a stored
        // match is updated, and if the lookup finds nothing, switchIfEmpty inserts the entity
        // instead.
        return CalendarDatabase(CalendarContext.get()).eventDao().let { dao ->
            entity.eventId?.let {
                // Keep the local id and creation time of an existing event when updating it
                dao.getEventByEventIdAsMaybe(it)
                        .map { localEntity ->
                            entity.id = localEntity.id
                            // The incoming entity takes the stored id and created values, so the
                            // update targets the existing row and keeps its creation time. The
                            // next step ignores the value returned here.
                            entity.created = localEntity.created
                            localEntity
                        }
                        .flatMap { dao.updateEntity(entity).andThen(Maybe.just(entity)) }
                        .switchIfEmpty(dao.insertEntity(entity).andThen(Maybe.just(entity)))
                        .ignoreElement()
            } ?: dao.insertEntity(entity)
        }
    }

    /**
     * flatMapCompletable starts each write without waiting for the previous one. The result
     * completes after all writes finish, errors on the first failure, and completes at once for an
     * empty list.
     */
    override fun insertOrUpdateEvents(entities: List<EventEntity>): Completable {
        return Flowable.fromIterable(entities)
                .flatMapCompletable { insertOrUpdateEvent(it) }
    }

    override fun getEventById(id: String): Flowable<EventEntity> {
        return CalendarDatabase(CalendarContext.get()).eventDao().getEventById(id)
    }

    override fun getEventByEventIdAsMaybe(eventId: String): Maybe<EventEntity> {
        return CalendarDatabase(CalendarContext.get()).eventDao().getEventByEventIdAsMaybe(eventId)
    }

    override fun getEventByEventIdAsFlowable(eventId: String): Flowable<EventEntity> {
        return CalendarDatabase(CalendarContext.get()).eventDao().getEventByEventIdAsFlowable(eventId)
    }

    /**
     * Pages hold 20 events, start and end are passed as epoch milliseconds, and boundaryCallback
     * may be null.
     */
    override fun getPartialEventPagedList(
        start: DateTime,
        end: DateTime,
        boundaryCallback: PagedList.BoundaryCallback<EventEntity>?
    ): Flowable<PagedList<EventEntity>> =
        PagedList.Config.Builder()
                .setPageSize(20)
                .build()
                .let { pagedListConfig ->
                    CalendarDatabase(CalendarContext.get()).eventDao()
                            .getPartialEventDataSourceFactory(start.millis, end.millis)
                            .toFlowable(pagedListConfig, boundaryCallback = boundaryCallback)
                }

    override fun deleteEventById(id: String): Completable {
        return CalendarDatabase(CalendarContext.get()).eventDao().deleteEventById(id)
    }

    override fun deleteEventByEventId(eventId: String): Completable {
        return CalendarDatabase(CalendarContext.get()).eventDao().deleteEventByEventId(eventId)
    }

    override fun softDeleteEvent(id: String, deleted: Boolean): Completable {
        return CalendarDatabase(CalendarContext.get()).eventDao().softDeleteEvent(id, deleted)
    }

    /**
     * Reads the stored event once, and firstOrError errors if nothing is emitted. It sets response
     * and note on the first invitee whose value matches, then saves the whole event, which is
     * saved unchanged when no invitee matches.
     */
    override fun updateResponse(id: String, value: String, response: EventResponse, note: String): Completable {
        return CalendarDatabase(CalendarContext.get()).eventDao().getEventById(id)
                .firstOrError()
                .map { event ->
                    event.invitees.find { it.value == value }.apply {
                        this?.response = response
                        this?.note = note
                    }
                    event
                }
                .flatMapCompletable { insertOrUpdateEvent(it) }
    }
}
