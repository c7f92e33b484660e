/*
 * Lets Gson read and write Realm lists of RealmString wrappers as plain JSON string arrays.
 */
package com.syvavia.common.model

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.syvavia.Models.RealmString
import io.realm.RealmList
import java.lang.reflect.Type

/** Reads and writes a RealmList<RealmString> as a JSON array of strings. */
class RealmStringListConverter : JsonSerializer<RealmList<RealmString>>, JsonDeserializer<RealmList<RealmString>> {

    /**
     * A null list is written as an empty array, not as JSON null.
     */
    override fun serialize(src: RealmList<RealmString>?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        JsonArray().apply { src?.forEach { add(JsonPrimitive(it.value)) } }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): RealmList<RealmString> {
        val list = RealmList<RealmString>()
        // Anything that is not an array, including null or a single string, gives an empty list.
        if (json != null && json.isJsonArray) {
            // JSON null entries are dropped, so ["a", null, "b"] gives two items.
            json.asJsonArray.forEach { if (!it.isJsonNull) list.add(RealmString(it.asString)) }
        }
        return list
    }
}
