package com.syvavia.calendar.repository.datastore.remote

import android.net.Uri
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.syvavia.calendar.api.FileProperties
import com.syvavia.calendar.model.EventEntity
import com.syvavia.calendar.model.EventResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import org.joda.time.DateTime

/**
 * The events on the server; event JSON comes back as the server sends it.
 */
interface EventRemoteDataStore {
    fun createEvent(entity: EventEntity): Single<JsonObject>
    fun updateEvent(entity: EventEntity): Single<JsonObject>
    /** Never emits for a null id (an event the server does not know yet). */
    fun fetchEvent(eventId: String?): Single<JsonObject>
    fun fetchPartialEvents(start: DateTime, end: DateTime): Single<JsonArray>
    /** Completes at once for a null id. */
    fun deleteEvent(eventId: String?): Completable
    fun getConferenceLink(title: String?): Single<String>
    fun uploadFile(uri: Uri): Flowable<FileProperties>
    fun respond(eventId: String, response: EventResponse, note: String): Single<JsonObject>
}
