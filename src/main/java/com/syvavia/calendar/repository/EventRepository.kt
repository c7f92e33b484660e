/*
 * Keeps events in a local store and a remote store in step. Writes merge a local change with the
 * matching remote call, and some remote results are converted back into entities and upserted
 * locally. Reads merge the local stream with a remote fetch that only writes to the local store,
 * so fetched data reaches callers through the local stream. Failed remote creates and deletes undo
 * their local change, and the *Local* methods apply incoming JSON to the local store alone.
 */
package com.syvavia.calendar.repository

import android.net.Uri
import androidx.paging.PagedList
import com.syvavia.calendar.CalendarGson
import com.syvavia.calendar.model.EventAttachment
import com.syvavia.calendar.model.EventColor
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.model.EventResponse
import com.syvavia.calendar.model.converter.EventAttachmentsConverter
import com.syvavia.calendar.model.converter.EventInviteesConverter
import com.syvavia.calendar.repository.datastore.local.EventLocalDataStore
import com.syvavia.calendar.repository.datastore.remote.EventRemoteDataStore
import com.syvavia.calendar.repository.exception.EventNotFoundException
import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class EventRepository(
    private val localDataStore: EventLocalDataStore,
    private val remoteDataStore: EventRemoteDataStore
) : CalendarRepository<EventEntity>() {

    fun createEvent(builder: EventEntity.Builder): Completable {
        val entity = builder.build()
        return localDataStore.insertOrUpdateEvent(entity)
            .mergeWith(remoteDataStore.createEvent(entity)
                .map {
                    // toEntity assigns a new random UUID, so it is replaced with the id of the
                    // locally inserted event and the upsert overwrites that row.
                    toEntity(it, EventEntity::class.java)
                        .also { event -> event.id = entity.id }
                }
                .flatMapCompletable {
                    localDataStore.insertOrUpdateEvent(it)
                }
                .onErrorResumeNext {
                    // Roll back the locally inserted event, then pass the error on.
                    localDataStore.deleteEventById(entity.id)
                        .andThen(Completable.error(it))
                }
            )
    }

    fun createLocalEvent(jsonObject: JsonObject): Completable {
        return localDataStore.insertOrUpdateEvent(toEntity(jsonObject, EventEntity::class.java))
    }

    /**
     * No rollback here: if the remote update fails, the local change stays and the merged
     * Completable errors.
     */
    fun updateEvent(builder: EventEntity.Builder): Completable {
        val entity = builder.build()
        return localDataStore.insertOrUpdateEvent(entity)
            .mergeWith(remoteDataStore.updateEvent(entity)
                .ignoreElement())
    }

    fun updateLocalEvent(jsonObject: JsonObject): Completable {
        // The event is looked up by the server "_id". If it is not stored locally, the fallback
        // fetches and caches it, but ignoreElement makes that Maybe empty, so flatMapCompletable
        // never runs and the JSON changes are not applied in that case.
        return localDataStore.getEventByEventIdAsMaybe(jsonObject["_id"].asString)
            .switchIfEmpty(Maybe.defer {
                getEvent(jsonObject["_id"].asString)
                    .firstElement()
                    .ignoreElement()
                    .toMaybe()
            })
            .flatMapCompletable {
                localDataStore.insertOrUpdateEvent(updateEntityWithJsonObject(it, jsonObject))
            }
    }

    fun getEvent(id: String, eventId: String?): Flowable<EventEntity> {
        return localDataStore.getEventById(id)
            .mergeWith(remoteDataStore.fetchEvent(eventId)
                .map {
                    // The fetched event takes the caller's local id so the upsert replaces the
                    // existing local row.
                    toEntity(it, EventEntity::class.java).also { event -> event.id = id }
                }
                .flatMapCompletable {
                    localDataStore.insertOrUpdateEvent(it)
                }
            )
            .onErrorResumeNext { it: Throwable ->
                try {
                    // A remote failure is recognised as "not found" only by this exact message
                    // text; any other error, or an exception while checking, passes through
                    // unchanged.
                    if (it.message == "Calendar Event not found") {
                        Flowable.error(EventNotFoundException())
                    } else {
                        Flowable.error(it)
                    }
                } catch (e: Exception) {
                    Flowable.error(it)
                }
            }
    }

    /**
     * Unlike the overload above, the fetched entity keeps the random UUID from toEntity.
     */
    fun getEvent(eventId: String): Flowable<EventEntity> {
        return localDataStore.getEventByEventIdAsFlowable(eventId)
            .mergeWith(remoteDataStore.fetchEvent(eventId)
                .map {
                    toEntity(it, EventEntity::class.java)
                }
                .flatMapCompletable {
                    localDataStore.insertOrUpdateEvent(it)
                }
            )
    }

    fun getPartialEventPagedList(
        start: DateTime,
        end: DateTime
    ): Flowable<PagedList<EventEntity>> {

        // Holds the remote fetch started in the callback's init block, so a fetch of the whole
        // range begins on every call, not on page boundaries; the boundary hooks below do nothing.
        val disposable = CompositeDisposable()
        val pagedList = localDataStore.getPartialEventPagedList(
            start = start,
            end = end,
            callback = object : PagedList.BoundaryCallback<EventEntity>() {

                init {
                    disposable.add(remoteDataStore.fetchPartialEvents(start, end)
                        .map {
                            toEntities(it, EventEntity::class.java)
                        }
                        .flatMapCompletable {
                            localDataStore.insertOrUpdateEvents(it)
                        }
                        .subscribeOn(Schedulers.io())
                        .subscribe())
                }

                override fun onZeroItemsLoaded() {}

                override fun onItemAtFrontLoaded(itemAtFront: EventEntity) {}

                override fun onItemAtEndLoaded(itemAtEnd: EventEntity) {}
            }
        )

        // doFinally clears the disposable when the stream terminates or is cancelled, which also
        // stops a fetch still in progress.
        return pagedList
            .doFinally { disposable.clear() }
    }

    fun deleteEvent(id: String, eventId: String?): Completable {
        // The event is first marked deleted locally. If the remote delete succeeds, the row is
        // removed; if it fails, the mark is cleared and the error is passed on.
        return localDataStore.softDeleteEvent(id, true)
            .mergeWith(remoteDataStore.deleteEvent(eventId)
                .andThen(localDataStore.deleteEventById(id))
                .onErrorResumeNext {
                    localDataStore.softDeleteEvent(id, false)
                        .andThen(Completable.error(it))
                }
            )
    }

    fun deleteLocalEventByEventId(eventId: String): Completable {
        return localDataStore.deleteEventByEventId(eventId)
    }

    fun deleteLocalDeleteEventById(id: String): Completable {
        return localDataStore.deleteEventById(id)
    }

    fun getConferenceLink(title: String?): Single<String> {
        return remoteDataStore.getConferenceLink(title)
    }

    fun uploadFile(uri: Uri): Flowable<EventAttachment> {
        // Each upload result becomes an attachment of service "file" whose url is the response
        // body, with the file details copied into a metadata JSON object.
        return remoteDataStore.uploadFile(uri)
            .map {
                val fileMetaData = JsonObject().apply {
                    addProperty("mimetype", it.mimeType)
                    addProperty("filename", it.fileName)
                    addProperty("size", it.fileSize)
                    addProperty("bytes_written", it.bytesWritten)
                    addProperty("content_length", it.contentLength)
                }

                EventAttachment(
                    id = it.id,
                    service = "file",
                    url = it.responseBody,
                    metaData = fileMetaData
                )
            }
    }

    fun respond(
        id: String,
        eventId: String,
        value: String,
        response: EventResponse,
        note: String
    ): Completable {
        // The local response is stored alongside the remote call; the remote result is discarded
        // and a remote failure does not revert the local change.
        return localDataStore.updateResponse(id, value, response, note)
            .mergeWith(
                remoteDataStore.respond(eventId, response, note).ignoreElement()
            )
    }

    /**
     * Changes the given entity in place and returns it. For example, {"title":"A","room":null}
     * changes only the title.
     */
    private fun updateEntityWithJsonObject(
        entity: EventEntity,
        jsonObject: JsonObject
    ): EventEntity {

        // A field changes only when its key is present with a value. A key holding JSON null is
        // treated as absent.
        jsonObject["title"]?.takeUnless { it.isJsonNull }?.asString?.let {
            entity.title = it
        }

        jsonObject["description"]?.takeUnless { it.isJsonNull }?.asString?.let {
            entity.description = it
        }

        jsonObject["start"]?.takeUnless { it.isJsonNull }?.asString?.let {
            // Start and end strings are parsed by Joda's DateTime.parse.
            entity.start = DateTime.parse(it)
        }

        jsonObject["end"]?.takeUnless { it.isJsonNull }?.asString?.let {
            entity.end = DateTime.parse(it)
        }

        jsonObject["timezone"]?.takeUnless { it.isJsonNull }?.asString?.let {
            entity.timeZone = DateTimeZone.forID(it)
        }

        jsonObject["allDay"]?.takeUnless { it.isJsonNull }?.asBoolean?.let {
            entity.allDay = it
        }

        jsonObject["room"]?.takeUnless { it.isJsonNull }?.asString?.let {
            entity.room = it
        }

        jsonObject["conferenceLink"]?.takeUnless { it.isJsonNull }?.asString?.let {
            entity.conferenceLink = it
        }

        jsonObject["color"]?.takeUnless { it.isJsonNull }?.asString?.let {
            entity.color = EventColor.fromApiKey(it)
        }

        jsonObject["attachments"]?.takeUnless { it.isJsonNull }?.asJsonArray?.let {
            val attachmentsConverter = EventAttachmentsConverter()
            // The array is turned back into a JSON string because the converter reads strings; the
            // whole attachments list is replaced, not merged.
            val attachmentJson = CalendarGson.default().toJson(it)
            entity.attachments =
                attachmentsConverter.toAttachments(attachmentJson)
        }

        jsonObject["invitees"]?.takeUnless { it.isJsonNull }?.asJsonArray?.let {
            val inviteesConverter = EventInviteesConverter()
            val inviteesJson =
                CalendarGson.default().toJson(it)
            // Invitees are likewise replaced as a whole list.
            entity.invitees = inviteesConverter.toInvitees(inviteesJson)
        }

        return entity
    }
}
