/*
 * Lets Room keep a Gson JsonObject in a text column, parsing the stored string on read and
 * printing it with WorkflowGson.get() on write.
 */
package com.syvavia.workflow.model.converter

import androidx.room.TypeConverter
import com.syvavia.workflow.model.util.WorkflowGson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class JsonObjectConverter {
    @TypeConverter
    fun toJsonObject(data: String): JsonObject {
        return WorkflowGson.get().fromJson(data, JsonObject::class.java)
    }

    @TypeConverter
    fun fromJsonObject(model: JsonObject?): String {
        // A null object is written as an empty JSON object, so it reads back as an empty
        // JsonObject, not null.
        return model?.let { WorkflowGson.get().toJson(it as JsonElement) } ?: "{}"
    }
}
