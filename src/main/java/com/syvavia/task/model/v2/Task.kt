/*
 * Writes server task JSON into Realm. Each object is upserted as a TaskDB keyed by _id (or id),
 * and a field is overwritten only when the JSON carries it. Labels, reader lists, assignees
 * (through TaskAssigneeDB) and the creator (through User) are written along with the task. dateOf
 * and parseIso turn the server's date values into Date and are also used by TaskMeta. The write
 * methods create and change managed objects, so they must run inside a Realm write transaction.
 */
package com.syvavia.task.model.v2

import com.syvavia.Models.RealmString
import com.syvavia.Models.TaskAssigneeDB
import com.syvavia.Models.TaskDB
import com.syvavia.Models.TaskLabelDB
import com.syvavia.Models.User
import io.realm.Realm
import io.realm.RealmList
import org.json.JSONArray
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Stores tasks as the server sends them (TaskDB with its labels, readers and assignees). Dates come
 * as ISO-8601 strings or epoch milliseconds.
 */
object Task {

    /** The id of a task not created yet. */
    const val NO_TASK_ID = "no_task_id"

    @JvmStatic
    fun createOrUpdate(realm: Realm, tasks: JSONArray) {
        // Entries that are not JSON objects are skipped, and the TaskDBs returned per entry are
        // dropped.
        for (i in 0 until tasks.length()) {
            tasks.optJSONObject(i)?.let { createOrUpdate(realm, it) }
        }
    }

    @JvmStatic
    fun createOrUpdate(realm: Realm, json: JSONObject): TaskDB? {
        val id = json.optString("_id").ifEmpty { json.optString("id") }
        // An entry with neither _id nor id is not stored and gives null.
        if (id.isEmpty()) return null
        val task = realm.where(TaskDB::class.java).equalTo("_id", id).findFirst()
            ?: realm.createObject(TaskDB::class.java, id)
        if (json.has("title")) task.title = json.optString("title")
        // gid falls back to groupId; an empty gid, creatorId or status leaves the stored value
        // unchanged.
        json.optString("gid").ifEmpty { json.optString("groupId") }.takeIf { it.isNotEmpty() }?.let { task.gid = it }
        json.optString("creatorId").takeIf { it.isNotEmpty() }?.let { task.creatorId = it }
        json.optString("status").takeIf { it.isNotEmpty() }?.let { task.status = it }
        // Unlike the other fields, isArchived is reset to false when the key is absent, so a
        // partial update without it un-archives a stored task.
        if (json.has("isArchived")) task.isArchived = json.optBoolean("isArchived")
        else task.isArchived = false
        // With both keys present, deleted's value is used; isDeleted is read only as the fallback
        // when deleted is missing or not a boolean.
        if (json.has("deleted") || json.has("isDeleted")) task.isDeleted = json.optBoolean("deleted", json.optBoolean("isDeleted"))
        // A dueDate key whose value is null or unparseable clears the stored due date; when the
        // key is absent, the date is left as it was.
        dateOf(json.opt("dueDate"))?.let { task.dueDate = it } ?: run { if (json.has("dueDate")) task.dueDate = null }
        dateOf(json.opt("created") ?: json.opt("createdAt"))?.let { task.created = it }
        dateOf(json.opt("lastActivity") ?: json.opt("updatedAt"))?.let { task.lastActivity = it }
        // The reader and label lists each replace the stored list whole when their array is
        // present.
        json.optJSONArray("commentReadBy")?.let { task.commentReadByList = strings(it) }
        (json.optJSONArray("readBy") ?: json.optJSONArray("userReadBy"))?.let { task.userReadByList = strings(it) }
        (json.optJSONArray("labels") ?: json.optJSONArray("tags"))?.let { labels ->
            val list = RealmList<TaskLabelDB>()
            for (i in 0 until labels.length()) {
                val label = TaskLabelDB()
                val entry = labels.opt(i)
                // A label may be an object, taking tagId or else _id, with an optional assignedBy,
                // or a plain value used as the tag id.
                if (entry is JSONObject) {
                    label.tagId = entry.optString("tagId").ifEmpty { entry.optString("_id") }
                    label.assignedBy = entry.optString("assignedBy").takeIf { it.isNotEmpty() }
                } else {
                    label.tagId = entry?.toString()
                }
                list.add(label)
            }
            task.labels = list
        }
        // TaskAssigneeDB reads the whole task JSON, and only when it has assignees or users.
        if (json.has("assignees") || json.has("users")) {
            TaskAssigneeDB.createOrUpdate(realm, id, json)
        }
        json.optJSONObject("creator")?.let { User.createOrUpdate(realm, it) }
        return task
    }

    /**
     * Entries may be objects, taking userId or else _id, or plain values; empty or null entries
     * are left out.
     */
    private fun strings(array: JSONArray): RealmList<RealmString> {
        val list = RealmList<RealmString>()
        for (i in 0 until array.length()) {
            val entry = array.opt(i)
            val value = if (entry is JSONObject) entry.optString("userId").ifEmpty { entry.optString("_id") } else entry?.toString()
            if (!value.isNullOrEmpty()) list.add(RealmString(value))
        }
        return list
    }

    /** A date of the server: epoch milliseconds or ISO-8601 text; null when absent. */
    @JvmStatic
    fun dateOf(value: Any?): Date? = when (value) {
        // JSONObject.NULL is how org.json represents a JSON null, so both count as absent.
        null, JSONObject.NULL -> null
        is Number -> Date(value.toLong())
        is String -> parseIso(value)
        else -> null
    }

    private fun parseIso(text: String): Date? {
        if (text.isEmpty() || text == "null") return null
        // Digits-only text such as "123" is read as epoch milliseconds before any pattern is
        // tried.
        text.toLongOrNull()?.let { return Date(it) }
        // Patterns are tried in order, all in UTC. SimpleDateFormat.parse accepts a matching
        // prefix, so the bare-day pattern must stay last; otherwise it would match longer forms
        // and drop their time.
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(text)
            } catch (ignored: Exception) {
            }
        }
        // Null when no pattern fits the text.
        return null
    }
}
