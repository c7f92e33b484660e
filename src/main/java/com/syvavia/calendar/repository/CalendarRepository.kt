/*
 * Turns Gson JSON into entities marked as new local records. Each JSON object first gets an empty
 * "invitees" array if it has none, is then deserialized with the shared CalendarGson instance, and
 * each resulting entity is given a fresh random UUID, deleted = false, and created and updated set
 * to the same current time.
 */
package com.syvavia.calendar.repository

import com.syvavia.calendar.CalendarGson
import com.syvavia.calendar.model.CalendarEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import java.util.ArrayList
import java.util.UUID

open class CalendarRepository<ENTITY : CalendarEntity> {

    fun toEntity(
        jsonObject: JsonObject,
        clazz: Class<ENTITY>
    ): ENTITY {
        // Make sure an invitees array is present before deserializing.
        hackInjectInvitees(jsonObject)

        val entity = CalendarGson.default().fromJson(jsonObject, clazz)
        entity.id = UUID.randomUUID().toString()
        entity.deleted = false
        entity.created = DateTime.now()
        entity.updated = entity.created
        return entity
    }

    fun toEntities(
        jsonArray: JsonArray,
        clazz: Class<ENTITY>
    ): List<ENTITY> {

        jsonArray.forEach {
            if (it.isJsonObject) {
                val jsonObject = it.asJsonObject
                // Make sure an invitees array is present before deserializing.
                hackInjectInvitees(jsonObject)
            }
        }

        // Generic types are erased at runtime, so the ArrayList<clazz> type is built here to let
        // Gson produce instances of the concrete entity class.
        val clazzListType = TypeToken.getParameterized(ArrayList::class.java, clazz).type
        // Array elements that are not objects were skipped above and reach Gson unchanged.
        return (CalendarGson.default().fromJson<Any>(jsonArray, clazzListType) as List<ENTITY>)
            .also {
                it.forEach { entity ->
                    entity.id = UUID.randomUUID().toString()
                    entity.deleted = false
                    entity.created = DateTime.now()
                    entity.updated = entity.created
                }
            }
    }

    private fun hackInjectInvitees(jsonObject: JsonObject) {
        // An existing "invitees" key is left untouched, even if it holds JSON null.
        if (!jsonObject.has("invitees")) {
            jsonObject.add("invitees", JsonArray())
        }
    }
}
