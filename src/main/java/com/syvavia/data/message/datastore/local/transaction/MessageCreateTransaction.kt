package com.syvavia.data.message.datastore.local.transaction

import android.net.Uri
import com.syvavia.Models.MessageDB
import com.syvavia.Models.MessageType
import io.realm.Realm

/**
 * Completes a message just created locally, per message type, inside the create transaction.
 */
sealed class MessageCreateTransaction : EditTransaction {

    /**
     * Messages without a file: stored as the request gave them.
     */
    private object Plain : MessageCreateTransaction() {
        override fun run(realm: Realm, message: MessageDB) {
            message.deleted = false
        }
    }

    /**
     * Messages with a file to upload: data holds its uri; the file name shown until the upload
     * answers is the uri's last segment.
     */
    private object WithFile : MessageCreateTransaction() {
        override fun run(realm: Realm, message: MessageDB) {
            message.deleted = false
            val meta = message.meta ?: return
            if (meta.filename.isNullOrEmpty()) {
                meta.filename = Uri.parse(message.data ?: "").lastPathSegment
            }
        }
    }

    object Builder {
        private val FILE_TYPES = setOf(MessageType.IMAGE, MessageType.VIDEO, MessageType.FILE, MessageType.AUDIO)

        fun build(messageType: String?): MessageCreateTransaction =
            if (FILE_TYPES.any { it.apiKey == messageType }) WithFile else Plain
    }
}
