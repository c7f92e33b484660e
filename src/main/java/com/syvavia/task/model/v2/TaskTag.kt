package com.syvavia.task.model.v2

import com.syvavia.Models.TaskTagDB
import com.syvavia.task.domain.CreateTaskTagsLegacyUC
import com.syvavia.task.domain.SearchTaskTagsLegacyUC
import io.reactivex.Completable
import io.reactivex.Flowable
import io.realm.Case
import io.realm.Realm
import io.realm.RealmResults
import org.json.JSONArray
import org.json.JSONObject

/** The network's task tags: stored from the server's answers, searched there and on the device, created. */
class TaskTag {

    companion object {
        @JvmStatic
        fun createOrUpdate(realm: Realm, tags: JSONArray) {
            for (i in 0 until tags.length()) tags.optJSONObject(i)?.let { createOrUpdate(realm, it) }
        }

        @JvmStatic
        fun createOrUpdate(realm: Realm, json: JSONObject): TaskTagDB? {
            val id = json.optString("_id").ifEmpty { json.optString("id") }
            if (id.isEmpty()) return null
            val tag = realm.where(TaskTagDB::class.java).equalTo("_id", id).findFirst()
                ?: realm.createObject(TaskTagDB::class.java, id)
            json.optString("text").takeIf { it.isNotEmpty() }?.let { tag.text = it }
            json.optString("color").takeIf { it.isNotEmpty() }?.let { tag.color = it }
            tag.isDeleted = json.optBoolean("deleted", json.optBoolean("isDeleted", false))
            return tag
        }

        /** Creates a tag of [text] on the server (and stores it). */
        @JvmStatic
        fun create(text: String): Completable = CreateTaskTagsLegacyUC.execute(text)

        /** Asks the server for the tags matching [keyword] (and stores them). */
        @JvmStatic
        fun search(keyword: String): Completable = SearchTaskTagsLegacyUC.execute(keyword)

        /** The stored tags whose text contains [text], as they change. */
        @JvmStatic
        fun searchContainsLocally(realm: Realm, text: String): Flowable<RealmResults<TaskTagDB>> =
            realm.where(TaskTagDB::class.java)
                .contains("text", text, Case.INSENSITIVE)
                .equalTo("deleted", false)
                .sort("text")
                .findAllAsync()
                .asFlowable()
                .filter { it.isLoaded }

        /** The stored tags whose text is exactly [text], as they change. */
        @JvmStatic
        fun searchEqualsLocally(realm: Realm, text: String): Flowable<RealmResults<TaskTagDB>> =
            realm.where(TaskTagDB::class.java)
                .equalTo("text", text, Case.INSENSITIVE)
                .equalTo("deleted", false)
                .findAllAsync()
                .asFlowable()
                .filter { it.isLoaded }
    }
}
