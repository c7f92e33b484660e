package com.syvavia.Models

import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import io.realm.Realm
import io.realm.Sort
import org.json.JSONObject

/** A stored thread (topic) and what the app asks of it. */
class Thread(private val realm: Realm, @JvmField val db: ThreadDB) {

    /** The latest message of the thread. */
    fun getLastMessage(): Message? =
        realm.where(MessageDB::class.java)
            .equalTo("tid", db._id)
            .sort("created", Sort.DESCENDING)
            .findFirst()
            ?.let { Message(realm, it) }

    fun isGeneralDiscussionThread(): Boolean =
        ThreadType.fromApiString(db.type) == ThreadType.GENERAL_DISCUSSION

    /** The thread's latest activity is also its group's, when later than what the group has. */
    fun updateParentLastActivity() {
        val time = db.lastActivity ?: return
        realm.where(GroupDB::class.java).equalTo("_id", db.gid).findFirst()?.let {
            if (it.lastActivity == null || it.lastActivity.before(time)) it.lastActivity = time
        }
    }

    /** Whether the signed-in user started this thread. */
    fun isMine(): Boolean = db.uid != null && db.uid == EkoSharedPreferencesSingleWrapper.myUserId()

    companion object {
        /** The thread that stands for "no such thread". */
        @JvmField
        val ERROR: ThreadDB = ThreadDB().apply { set_id("thread_not_found") }

        @JvmStatic
        fun createOrUpdate(realm: Realm, json: JSONObject): Thread = createOrUpdate(realm, json, false)

        /**
         * Stores the thread of the JSON and its unread record. A live update (fromLiveEvent) keeps the
         * stored message and read counts, which the live event doesn't carry.
         */
        @JvmStatic
        fun createOrUpdate(realm: Realm, json: JSONObject, fromLiveEvent: Boolean): Thread {
            val existing = realm.where(ThreadDB::class.java).equalTo("_id", json.optString("_id")).findFirst()
            val messageCount = existing?.messageCount
            val readByCount = existing?.readByCount
            val db = realm.createOrUpdateObjectFromJson(ThreadDB::class.java, json)
            if (fromLiveEvent && existing != null) {
                if (!json.has("messageCount")) db.messageCount = messageCount ?: 0
                if (!json.has("readByCount")) db.readByCount = readByCount ?: 0
            }
            // The topic's unread record: read state kept (a new one has read nothing), message count never lower.
            val unread = realm.where(ThreadUnreadDB::class.java).equalTo("_id", db._id).findFirst()
                ?: realm.createObject(ThreadUnreadDB::class.java, db._id).apply { readToSegment = -1 }
            unread.messageCount = maxOf(unread.messageCount, db.messageCount)
            return Thread(realm, db)
        }
    }
}
