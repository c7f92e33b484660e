package com.syvavia.Models

import com.syvavia.App.RealmLogger
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import io.realm.Realm
import org.json.JSONObject

/** A stored message and what the app asks of it. */
class Message(private val realm: Realm, @JvmField val db: MessageDB) {

    /** The author of the message. */
    val user: Author
        get() = Author(db.uid)

    /** The thread of the message (a stored one, or one made for its thread id). */
    val thread: Thread
        get() = Thread(
            realm,
            realm.where(ThreadDB::class.java).equalTo("_id", db.tid).findFirst()
                ?: realm.createObject(ThreadDB::class.java, db.tid).also { it.gid = db.gid }
        )

    /** Whether the signed-in user wrote it. */
    fun isMine(): Boolean = user.isSelf

    /** The message is the latest activity of its thread and its group. */
    fun updateParentLastActivity() {
        val time = db.created ?: return
        realm.where(ThreadDB::class.java).equalTo("_id", db.tid).findFirst()?.let {
            if (it.lastActivity == null || it.lastActivity.before(time)) it.lastActivity = time
        }
        realm.where(GroupDB::class.java).equalTo("_id", db.gid).findFirst()?.let {
            if (it.lastActivity == null || it.lastActivity.before(time)) it.lastActivity = time
        }
    }

    class Author(val id: String?) {
        val isSelf: Boolean
            get() = id != null && id == EkoSharedPreferencesSingleWrapper.myUserId()
    }

    companion object {
        /** Stores the message of the JSON (fields missing from it keep their values). */
        @JvmStatic
        fun createOrUpdate(realm: Realm, json: JSONObject): Message =
            Message(realm, realm.createOrUpdateObjectFromJson(MessageDB::class.java, json))

        /** Stores the message of the JSON in a transaction of its own. */
        @JvmStatic
        fun createOrUpdate(json: JSONObject) {
            val realm = RealmLogger.getInstance()
            try {
                realm.executeTransaction { createOrUpdate(it, json) }
            } finally {
                realm.close()
            }
        }

        /** The thread's messages are read by readByCount people now. */
        @JvmStatic
        fun updateReadByCount(realm: Realm, threadId: String?, readByCount: Int) {
            realm.where(MessageDB::class.java).equalTo("tid", threadId).findAll()
                .forEach { it.readByCount = readByCount }
        }

        /** What a reply to the message shows: its id and data. */
        @JvmStatic
        fun toReplyTo(message: MessageDB): ReplyTo = ReplyTo().apply {
            mid = message._id
            data = message.data
        }
    }
}
