/*
 * Stores one page of a task's history in Realm. Users are upserted through User first; then each
 * activity object becomes a TaskMetaDB, found or created by id, with its fields overwritten. It
 * creates managed objects, so it must run in a Realm write transaction.
 */
package com.syvavia.task.model.v2

import com.syvavia.Models.User
import io.realm.Realm
import org.json.JSONObject

/** Stores a page of a task's history ({"activities": [...], "users": [...]}) as TaskMetaDBs. */
object TaskMeta {

    @JvmStatic
    fun createOrUpdate(realm: Realm, result: JSONObject, taskId: String) {
        result.optJSONArray("users")?.let { users ->
            for (i in 0 until users.length()) users.optJSONObject(i)?.let { User.createOrUpdate(realm, it) }
        }
        // Without an activities array, only the users are stored.
        val activities = result.optJSONArray("activities") ?: return
        for (i in 0 until activities.length()) {
            val entry = activities.optJSONObject(i) ?: continue
            // Without _id, the id is built from the task id, the created value and the position,
            // e.g. t1:<created>:0, so reloading the same page updates the same rows instead of
            // adding new ones.
            val id = entry.optString("_id").ifEmpty { "$taskId:${entry.optString("created")}:$i" }
            val meta = realm.where(TaskMetaDB::class.java).equalTo("_id", id).findFirst()
                ?: realm.createObject(TaskMetaDB::class.java, id)
            meta.taskId = taskId
            meta.userId = entry.optString("userId").ifEmpty { entry.optString("actorId") }.takeIf { it.isNotEmpty() }
            meta.action = entry.optString("action").ifEmpty { entry.optString("type") }.takeIf { it.isNotEmpty() }
            // text falls back to value turned into text; a JSON null value becomes "null", which
            // is stored as null, like empty text.
            meta.text = entry.optString("text").ifEmpty { entry.opt("value")?.toString().orEmpty() }.takeIf { it.isNotEmpty() && it != "null" }
            Task.dateOf(entry.opt("created") ?: entry.opt("createdAt"))?.let { meta.created = it }
        }
    }
}
