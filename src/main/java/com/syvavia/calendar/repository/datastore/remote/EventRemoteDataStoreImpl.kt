/*
 * Sends calendar event operations to the backend over CalendarClient.socket and converts each raw
 * JSON reply into an object, an array or a string. Range fetches go through RequestMerger. It
 * holds each caller's request until the caller subscribes, then groups requests in one-second
 * windows and sends a single socket fetch covering their combined range. Every caller in a window
 * receives that same full array, or the same error. Null event ids are resolved without any
 * request, and file uploads use fileApi instead of the socket.
 */
package com.syvavia.calendar.repository.datastore.remote

import android.net.Uri

import com.syvavia.calendar.CalendarClient
import com.syvavia.calendar.api.FileProperties
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.model.EventResponse
import com.syvavia.calendar.repository.datastore.remote.request.CreateEventRequest
import com.syvavia.calendar.repository.datastore.remote.request.DeleteEventRequest
import com.syvavia.calendar.repository.datastore.remote.request.FetchEventRequest
import com.syvavia.calendar.repository.datastore.remote.request.FetchPartialEventsRequest
import com.syvavia.calendar.repository.datastore.remote.request.GetConferenceLinkRequest
import com.syvavia.calendar.repository.datastore.remote.request.RespondEventRequest
import com.syvavia.calendar.repository.datastore.remote.request.UpdateEventRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject

import org.joda.time.DateTime

import java.util.concurrent.TimeUnit

internal class EventRemoteDataStoreImpl : CalendarRemoteDataStore(), EventRemoteDataStore {

    /**
     * One pending range fetch, paired with the subject that will answer that particular caller.
     */
    private class Request(val start: DateTime, val end: DateTime, val observer: SingleSubject<JsonArray>)

    // Collects requests made within one second and answers them all with a single fetch
    // covering the earliest start to the latest end.
    private object RequestMerger {

        /**
         * The object initializer runs on first access, which is inside merge, so the subscription
         * below exists before the first onNext.
         */
        private val publisher = PublishSubject.create<Request>()

        init {
            // onErrorReturnItem at the end of the inner Single keeps this chain alive after a
            // failed fetch; otherwise the error would end flatMapSingle and later merges would
            // never be answered.
            publisher
                .toFlowable(BackpressureStrategy.BUFFER)
                .buffer(1, TimeUnit.SECONDS)
                .filter { it.size > 0 }
                .flatMapSingle { requests ->
                    var start = Long.MAX_VALUE
                    // Example: requests 10:00–11:00 and 09:00–10:30 in one window give start 09:00
                    // and end 11:00.
                    var end = Long.MIN_VALUE

                    requests.forEach {
                        if (it.start.millis < start ) {
                            start = it.start.millis
                        }

                        if (it.end.millis > end) {
                            end = it.end.millis
                        }
                    }

                    // The reply is not trimmed per request, so a caller may receive events outside
                    // its own start and end.
                    CalendarClient.socket
                        .send(FetchPartialEventsRequest(DateTime(start), DateTime(end)))
                        .map { it.asJsonArray }
                        .doOnSuccess { jsonArray ->
                            requests.forEach { it.observer.onSuccess(jsonArray) }
                        }
                        .doOnError { error ->
                            requests.forEach { it.observer.onError(error) }
                        }
                        .onErrorReturnItem(JsonArray())
                }
                .subscribeOn(Schedulers.io())
                .subscribe()
        }

        /**
         * Nothing is queued until the returned Single is subscribed, and each subscription queues
         * another Request. All of those requests share one SingleSubject, which keeps only its
         * first result.
         */
        fun merge(start: DateTime, end: DateTime): Single<JsonArray> {
            val observer = SingleSubject.create<JsonArray>()
            return observer.hide().doOnSubscribe {
                publisher.onNext(Request(start, end, observer))
            }
        }
    }

    override fun createEvent(entity: EventEntity): Single<JsonObject> {
        return CalendarClient.socket
            .send(CreateEventRequest(entity))
            .map { it.asJsonObject }
    }

    override fun updateEvent(entity: EventEntity): Single<JsonObject> {
        return CalendarClient.socket
            .send(UpdateEventRequest(entity))
            .map { it.asJsonObject }
    }

    /**
     * A null id yields Single.never(), which neither emits nor errors.
     */
    override fun fetchEvent(eventId: String?): Single<JsonObject> {
        return eventId?.let {
            CalendarClient.socket
                .send(FetchEventRequest(eventId))
                .map { it.asJsonObject }
        } ?: Single.never()
    }

    override fun fetchPartialEvents(start: DateTime, end: DateTime): Single<JsonArray> {
        return RequestMerger.merge(start, end)
    }

    /**
     * A null id completes at once without sending anything.
     */
    override fun deleteEvent(eventId: String?): Completable {
        return eventId?.let {
            CalendarClient.socket.send(DeleteEventRequest(eventId)).ignoreElement()
        } ?: Completable.complete()
    }

    /**
     * The title is passed through even when null, and the reply is read as a plain string.
     */
    override fun getConferenceLink(title: String?): Single<String> {
        return CalendarClient.socket
            .send(GetConferenceLinkRequest(title))
            .map { it.asString }
    }

    /**
     * Progress and result come straight from fileApi, which may emit more than once.
     */
    override fun uploadFile(uri: Uri): Flowable<FileProperties> {
        return CalendarClient.fileApi.uploadFile(uri)
    }

    override fun respond(eventId: String, response: EventResponse, note: String): Single<JsonObject> {
        return CalendarClient.socket
            .send(RespondEventRequest(eventId, response, note))
            .map { it.asJsonObject }
    }
}
