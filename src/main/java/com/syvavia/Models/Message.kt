package com.syvavia.Models

import com.syvavia.App.RealmLogger
import com.syvavia.data.preferences.EkoSharedPreferencesSingleWrapper
import io.realm.Realm
import org.json.JSONObject

/** A stored message and what the app asks of it. */
class Message(private val realm: Realm, val db: MessageDB) {

    /** The author of the message. */
    val user: Author
        get() = Author(db.uid)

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
