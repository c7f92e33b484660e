/*
 * Variants of a local edit that change a stored message in place, given the open realm and the
 * message. Edit calls createObjectFromJson, which Realm only allows inside a write transaction, so
 * run must be called within one.
 */
package com.syvavia.data.message.datastore.local.transaction

import com.syvavia.Models.MessageDB
import com.syvavia.Models.ThreadAttachmentDB
import com.syvavia.data.message.datastore.local.SyncState
import com.syvavia.domain.message.MessageEditUC
import com.syvavia.thread_.model.MetaDB
import io.realm.Realm
import io.realm.RealmList

sealed class MessageEditTransaction : EditTransaction {

    /**
     * Replace message data, meta and attachments from the edit request
     */
    class Edit(val request: MessageEditUC.Request) : MessageEditTransaction() {

        override fun run(realm: Realm, message: MessageDB) {
            // The message body is always replaced. A request without "data" fails here before
            // anything else changes.
            message.data = request.getString("data")

            // A new meta object is built from the request's JSON instead of updating the old one.
            message.meta = realm.createObjectFromJson(MetaDB::class.java, request.getJSONObject("meta"))

            // The list is reset first, so a request without "attachments" leaves the message with
            // none and old ones never mix with new.
            message.attachments = RealmList()

            if (request.has("attachments")) {
                val attachments = request.getJSONArray("attachments")

                for (i in 0 until attachments.length()) {
                    val item = attachments.getJSONObject(i)

                    // This is an upsert by primary key: an attachment already in the realm is
                    // updated and reused, not duplicated.
                    val attachment = realm.createOrUpdateObjectFromJson(ThreadAttachmentDB::class.java, item)

                    message.attachments.add(attachment)
                }
            }
        }

    }

    /**
     * Delete message
     */
    class Delete(val deleted: Boolean) : MessageEditTransaction() {

        override fun run(realm: Realm, message: MessageDB) {
            // The flag is set to the given value, so false clears an earlier delete.
            message.deleted = deleted
        }
    }

    /**
     * Update message's sync state
     */
    class UpdateSyncState(val syncState: SyncState) : MessageEditTransaction() {

        override fun run(realm: Realm, message: MessageDB) {
            // The stored field holds the legacy representation, not the SyncState itself.
            message.syncState = syncState.legacyValue
        }
    }

}
