/*
 * Lets Room keep a List<String> in one column as a JSON array string and rebuild the list on read.
 */
package com.syvavia.workflow.model.converter

import androidx.room.TypeConverter
import com.syvavia.workflow.model.util.WorkflowGson
import com.google.gson.reflect.TypeToken
import java.util.Collections

class ListStringConverter {

    @TypeConverter
    fun arrayToStringObjectList(data: String?): List<String> {
        if (data == null) {
            // A null column reads as an empty list, but a null list is written as null, not as an
            // empty array.
            return Collections.emptyList()
        }
        // The anonymous TypeToken keeps the String element type that erasure would drop.
        val listType = object : TypeToken<List<String>>() {}.type
        return WorkflowGson.get().fromJson<List<String>>(data, listType)
    }

    @TypeConverter
    fun arrayObjectListToString(someObjects: List<String>?): String? {
        if (someObjects == null) {
            return null
        }
        return WorkflowGson.get().toJson(someObjects)
    }
}
